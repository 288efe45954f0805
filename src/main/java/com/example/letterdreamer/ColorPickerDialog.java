package com.example.letterdreamer;

/**
 * Pen colour picker of the drawing demo. MainActivity only declares a field of this type and
 * never shows it, so the type carries no behaviour.
 */
public class ColorPickerDialog {
}
