/*
 * Activity holding fields for pen-setting buttons, a paint view, a color picker dialog and the
 * application's shared path store; onCreate performs only the superclass setup.
 */
package com.example.letterdreamer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.MApplication;

public class MainActivity extends Activity {
	private Button backgroud, colorPicker, penWidthPicker, penStylePicker ,previewButton;
	private Context context;
	private long current_time;
	private PaintView paint;
	private ColorPickerDialog dialog;
	private MApplication myPathStore;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
