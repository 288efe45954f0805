/*
 * Exercises TrainActivityNew, the practice screen that shows a lesson number and a previous,
 * current and next character from the content server. The helpers poll the main looper until the
 * screen reaches an expected state, feed a three-point stroke to a drawing view, and draw a view
 * on a bitmap canvas so Robolectric's canvas shadow can count its paths. The tests cover stepping
 * through characters and lessons with wrap-around, the model picture's fade, drawing on both pads,
 * the paint settings screen and its stored choices, and the share popup.
 */
package com.brasaro.sixlianzi.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ContentServerRule;
import com.DeviceInfo;
import com.MApplication;
import com.brasaro.sixlianzi.Lesson_Activity;
import com.brasaro.sixlianzi.R;
import com.example.letterdreamer.PaintView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrainActivityNewTest {
    @Rule public ContentServerRule server = new ContentServerRule();

    /**
     * Polls for up to ten seconds. Each round runs the queued main-looper work, then sleeps 20 ms
     * so background downloads can progress. The final check turns a timeout into a plain assertion
     * failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True only when all four labels match at once, so a wait can't stop on a half-updated screen,
     * such as a new lesson number with the old characters.
     */
    static boolean shows(Activity a, String lesson, String pre, String self, String next) {
        return lesson.equals(text(a, R.id.lesson_count)) && pre.equals(text(a, R.id.char_previous))
                && self.equals(text(a, R.id.char_the)) && next.equals(text(a, R.id.char_last));
    }

    private static TrainActivityNew start(Intent intent) {
        return Robolectric.buildActivity(TrainActivityNew.class, intent).setup().get();
    }

    private static TrainActivityNew start(String httpTag) {
        return start(new Intent(RuntimeEnvironment.getApplication(), TrainActivityNew.class).putExtra("httpTag", httpTag));
    }

    /**
     * Sends a down, a move and an up event at (20,20), (60,40) and (90,50), 20 ms apart; the same
     * gesture is used on both pads.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    /** The paths the PaintView draws, seen through a recording canvas. */
    private static Canvas drawn(View pad) {
        // A 100×100 bitmap is enough, since only the recorded paths and paints are inspected, not
        // pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        pad.draw(canvas);
        return canvas;
    }

    @Test
    public void practiceFromLessonScreen() throws Exception {
        Lesson_Activity lesson = Robolectric.buildActivity(Lesson_Activity.class).setup().get();
        // The lesson screen's button starts the practice screen; its intent is reused so the
        // activity sees the same extras.
        lesson.findViewById(R.id.i_will).performClick();
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(TrainActivityNew.class.getName(), intent.getComponent().getClassName());
        TrainActivityNew a = start(intent);
        // word 6 of part 1, between 5 and 7
        waitFor(() -> shows(a, "1", "一", "二", "三"));
        ImageView model = a.findViewById(R.id.zi_image_view);
        assertNotNull(model.getDrawable());

        // Stepping forward shifts each label by one place, so the old current character becomes
        // the previous one.
        a.findViewById(R.id.char_last).performClick();
        waitFor(() -> shows(a, "1", "二", "三", "十"));
        a.findViewById(R.id.char_previous).performClick();
        waitFor(() -> shows(a, "1", "一", "二", "三"));
        // next lesson: first word of part 2
        a.findViewById(R.id.lesson_right).performClick();
        waitFor(() -> shows(a, "2", "又", "之", "乙"));

        // The first tap hides the model picture completely; the second brings it back at alpha
        // 0.1.
        a.findViewById(R.id.bottom_left).performClick();
        assertEquals(0f, model.getAlpha(), 0f);
        a.findViewById(R.id.bottom_left).performClick();
        assertEquals(0.1f, model.getAlpha(), 0.0001f);

        PaintView pen = a.findViewById(R.id.signature_pad_two);
        stroke(pen);
        // The pen stores each touch event as a node in the application's temporary path. One
        // stroke therefore gives exactly three nodes, in down, move, up order, with the move at
        // (60, 40).
        ArrayList<MApplication.node> path = ((MApplication) a.getApplication()).getTempPath();
        assertEquals(3, path.size());
        int[] actions = {MApplication.node.ACTION_DOWN, MApplication.node.ACTION_MOVE, MApplication.node.ACTION_UP};
        for (int i = 0; i < 3; i++) assertEquals(actions[i], path.get(i).action);
        assertEquals(60f, path.get(1).x, 0f);
        assertEquals(40f, path.get(1).y, 0f);
        // Drawn onto a recording canvas, the pen shows one path for the stroke.
        assertEquals(1, shadowOf(drawn(pen)).getPathPaintHistoryCount());

        SignaturePad brush = a.findViewById(R.id.signature_pad);
        stroke(brush);
        assertFalse(brush.isEmpty());
        // The centre button clears both pads: the brush pad becomes empty and the pen draws no
        // path afterwards.
        a.findViewById(R.id.bottom_center).performClick();
        assertTrue(brush.isEmpty());
        assertEquals(0, shadowOf(drawn(pen)).getPathPaintHistoryCount());
    }

    @Test
    public void lessonArrowsWrapBetweenOneAndSix() throws Exception {
        TrainActivityNew a = start("1");
        // Word 1 is 短横 in lesson 1. The left arrow wraps to lesson 6, landing on 林, and the right
        // arrow wraps back to lesson 1 at 短横.
        waitFor(() -> shows(a, "1", "香", "短横", "长横"));
        a.findViewById(R.id.lesson_left).performClick();
        waitFor(() -> "6".equals(text(a, R.id.lesson_count)) && "林".equals(text(a, R.id.char_the)));
        a.findViewById(R.id.lesson_right).performClick();
        waitFor(() -> "1".equals(text(a, R.id.lesson_count)) && "短横".equals(text(a, R.id.char_the)));
    }

    @Test
    public void arrowsWaitForTheFirstCharacter() {
        // no network at start: no character is loaded, so no arrow has one to step from
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(net).setActiveNetworkInfo(null);
        TrainActivityNew a = start("6");
        // The label as drawn at start is the reference; whatever it holds, the arrows must not
        // change it.
        String lesson = text(a, R.id.lesson_count);
        for (int id : new int[]{R.id.lesson_left, R.id.lesson_right, R.id.char_previous, R.id.char_last}) {
            a.findViewById(id).performClick();
        }
        // Idling runs anything the clicks posted before the label is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lesson, text(a, R.id.lesson_count));
    }

    /**
     * Each settings row is a container whose first child holds the selectable items, so child i of
     * the result is the row's i-th choice.
     */
    private static ViewGroup items(PaintSetActivity set, int id) {
        return (ViewGroup) ((ViewGroup) set.findViewById(id)).getChildAt(0);
    }

    /**
     * Taps the title's right button, checks that it started PaintSetActivity, and builds that
     * activity from the same intent so returnTo can send its result back.
     */
    private static PaintSetActivity openSettings(TrainActivityNew a) {
        a.findViewById(R.id.title_right).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PaintSetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaintSetActivity.class, intent).setup().get();
    }

    /**
     * Hands the settings screen's result code and data to the practice screen as the answer to the
     * intent that started it.
     */
    private static void returnTo(TrainActivityNew a, PaintSetActivity set) {
        shadowOf(a).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
    }

    /**
     * A choice counts as kept when its item's image view is selected.
     */
    private static boolean selected(PaintSetActivity set, int id, int index) {
        return items(set, id).getChildAt(index).findViewById(R.id.image).isSelected();
    }

    @Test
    public void paintSettingsAreKeptAndApplied() throws Exception {
        TrainActivityNew a = start("6");
        ImageView grid = a.findViewById(R.id.tianzi_image_view);
        View brush = a.findViewById(R.id.signature_pad);
        PaintView pen = a.findViewById(R.id.signature_pad_two);

        PaintSetActivity set = openSettings(a);
        // Picks the first grid, the second paint type and the third size, then confirms with the
        // sure button, which must finish with result code 0.
        items(set, R.id.paint_gezi).getChildAt(0).performClick();
        items(set, R.id.paint_type).getChildAt(1).performClick();
        items(set, R.id.paint_big).getChildAt(2).performClick();
        set.findViewById(R.id.sure).performClick();
        assertTrue(set.isFinishing());
        assertEquals(0, shadowOf(set).getResultCode());
        returnTo(a, set);
        // Grid 0 shows lattice_3, paint type 1 hides the brush pad and shows the pen, and size 2
        // draws 5 dp wide. The grid choice is stored as "paint" in the six_hours preferences.
        assertEquals(R.drawable.lattice_3, shadowOf(grid.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, brush.getVisibility());
        assertEquals(View.VISIBLE, pen.getVisibility());
        stroke(pen);
        assertEquals(DeviceInfo.dip2px(a, 5), shadowOf(drawn(pen)).getDrawnPathPaint(0).getStrokeWidth(), 0f);
        assertEquals(0, a.getSharedPreferences("six_hours", Context.MODE_PRIVATE).getInt("paint", -1));

        // reopened: the kept choices are selected; cancel returns without applying a new grid
        set = openSettings(a);
        assertTrue(selected(set, R.id.paint_gezi, 0));
        assertTrue(selected(set, R.id.paint_type, 1));
        assertTrue(selected(set, R.id.paint_big, 2));
        // The fifth grid is chosen and then cancelled, which returns code 1, and the grid picture
        // stays lattice_3.
        items(set, R.id.paint_gezi).getChildAt(4).performClick();
        set.findViewById(R.id.cacle).performClick();
        assertEquals(1, shadowOf(set).getResultCode());
        returnTo(a, set);
        assertEquals(R.drawable.lattice_3, shadowOf(grid.getDrawable()).getCreatedFromResId());

        // back: no result data, nothing applied
        set = openSettings(a);
        items(set, R.id.paint_type).getChildAt(0).performClick();
        // The back key finishes with code 1 and no data, so the paint type chosen just before is
        // not applied and the pen stays visible.
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
        assertEquals(1, shadowOf(set).getResultCode());
        assertNull(shadowOf(set).getResultIntent());
        returnTo(a, set);
        assertEquals(View.VISIBLE, pen.getVisibility());

        // kept choices that are the last of their rows (硬笔, 细, 无) are returned by 确定 unchanged
        a.getSharedPreferences("six_hours", Context.MODE_PRIVATE).edit()
                .putInt("paint_type", 1).putInt("paint_big", 2).putInt("paint", 5).commit();
        // A fresh screen reads the stored values 1, 2 and 5. Pressing sure returns them unchanged,
        // so grid 5 shows no grid picture and the pen still draws 5 dp wide.
        TrainActivityNew b = start("6");
        set = openSettings(b);
        set.findViewById(R.id.sure).performClick();
        returnTo(b, set);
        assertNull(((ImageView) b.findViewById(R.id.tianzi_image_view)).getDrawable());
        assertEquals(View.GONE, b.findViewById(R.id.signature_pad).getVisibility());
        PaintView thin = b.findViewById(R.id.signature_pad_two);
        assertEquals(View.VISIBLE, thin.getVisibility());
        stroke(thin);
        assertEquals(DeviceInfo.dip2px(b, 5), shadowOf(drawn(thin)).getDrawnPathPaint(0).getStrokeWidth(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareScreenshotToWeChat() throws Exception {
        // as ExampleActivityNew starts it: the word's id and its big picture's address
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainActivityNew.class)
                .putExtra("httpTag", "99").putExtra("url", server.baseUrl() + "FixHourPractice/img/99/big.png");
        TrainActivityNew a = start(intent);
        // Word 99 is in lesson 2, between 寸 and 小.
        waitFor(() -> shows(a, "2", "寸", "永", "小"));

        // Clearing the log means only the errors from the three share taps are counted.
        ShadowLog.clear();
        a.findViewById(R.id.bottom_right).performClick();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View share = popup.getContentView();
        share.findViewById(R.id.layout_one).performClick();
        // The first choice closes the popup, but the other two items still respond when clicked
        // through its content view.
        assertFalse(popup.isShowing());
        share.findViewById(R.id.layout_two).performClick();
        share.findViewById(R.id.layout_three).performClick();
        // WeChat is not installed: the SDK refuses each of the three requests
        long refused = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(l -> l.type == Log.ERROR && l.msg.startsWith("sendReq failed")).count();
        // Three refusals show that each of the three layouts sent its own request.
        assertEquals(3, refused);
    }
}
