/*
 * Builds a bottom popup that shares an image file through the WeChat SDK to one of three
 * destinations. The constructor stores the context and file and builds the popup at once, so show
 * and dismiss always have a window to act on. Tapping the shadow area or the cancel button closes
 * it. Each of the three share items in the embedded ThreeImageViewT closes the popup, decodes the
 * file and builds an image message. That message carries a 150 px thumbnail made by drawing the
 * image inset on a white square. The three handlers differ only in the target scene: chat session,
 * timeline or favorites.
 */
package com.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brasaro.sixlianzi.example.TrainActivityNew;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brasaro.sixlianzi.R;

import java.io.File;

public class Popuwindow_C{
    private PopupWindow popupWindow;
    private Context context;
    private View shadow;
    private File file;
    /**
     * Edge length in pixels of the square thumbnail passed to createScaledBitmap.
     */
    private int THUMB_SIZE = 150;
    String url = "http://www.calligraphy.example/";
    String text = "6小时练字欢迎大家体验";
    public Popuwindow_C(Context context, File file){
        this.context = context;
        this.file = file;
        getPopup();
    }

    /**
     * Each call inflates a new view and replaces popupWindow, then returns it.
     */
    public PopupWindow getPopup(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_c,null);
        shadow = view.findViewById(R.id.view);
        // Taps on the shadow view close the popup.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Full screen width, height sized to the content.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input focus, for example the back key.
        popupWindow.setFocusable(true);

        view.findViewById(R.id.cacle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The share row's first, second and third items map to chat session, timeline and
        // favorites below.
        ThreeImageViewT share = (ThreeImageViewT) view.findViewById(R.id.share);
        share.setListener(new ThreeImageViewT.ThreeItemOnClickListener() {
            @Override
            public void one_layout(View v) {
                dismiss();

                // The full decoded image goes out as the media object; the thumbnail below is
                // derived from the same bitmap.
                Bitmap bmp_main = BitmapFactory.decodeFile(file.getPath());
                WXImageObject imgObj = new WXImageObject(bmp_main);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap bmp = bmp_main;

                // The thumbnail canvas is square, with its side equal to the image height.
                Bitmap back = Bitmap.createBitmap(bmp.getHeight(), bmp.getHeight(), bmp.getConfig());

                Canvas canvas = new Canvas(back);

                /**设置底色*/
                canvas.drawColor(Color.WHITE);

                // The image is drawn 80 px inside each edge. Example: a 600x800 image gives an
                // 800x800 canvas and a target of (80,80)-(520,720); the rest stays white.
                RectF destRectF = new RectF(80, 80, bmp.getWidth() - 80, bmp.getHeight() - 80);

                Paint paint = new Paint();

                canvas.drawBitmap(bmp_main, null, destRectF, paint);

                // The square is scaled to 150x150 with filtering on.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(back, THUMB_SIZE, THUMB_SIZE, true);

                msg.thumbData = TrainActivityNew.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                // Appending the current millisecond count to "img" gives each request its own
                // transaction id.
                req.transaction = buildTransaction("img");

                req.message = msg;

                // WXSceneSession sends the image to a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                api.sendReq(req);
            }

            @Override
            public void two_layout(View v) {
                dismiss();

                Bitmap bmp_main = BitmapFactory.decodeFile(file.getPath());
                WXImageObject imgObj = new WXImageObject(bmp_main);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap bmp = bmp_main;

                Bitmap back = Bitmap.createBitmap(bmp.getHeight(), bmp.getHeight(), bmp.getConfig());

                Canvas canvas = new Canvas(back);

                /**设置底色*/
                canvas.drawColor(Color.WHITE);

                RectF destRectF = new RectF(80, 80, bmp.getWidth() - 80, bmp.getHeight() - 80);

                Paint paint = new Paint();

                canvas.drawBitmap(bmp_main, null, destRectF, paint);

                Bitmap thumbBmp = Bitmap.createScaledBitmap(back, THUMB_SIZE, THUMB_SIZE, true);

                msg.thumbData = TrainActivityNew.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                req.transaction = buildTransaction("img");

                req.message = msg;

                // Same steps as the first item, but targets the timeline.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                api.sendReq(req);
            }

            @Override
            public void three_layout(View v) {
                dismiss();

                Bitmap bmp_main = BitmapFactory.decodeFile(file.getPath());
                WXImageObject imgObj = new WXImageObject(bmp_main);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap bmp = bmp_main;

                Bitmap back = Bitmap.createBitmap(bmp.getHeight(), bmp.getHeight(), bmp.getConfig());

                Canvas canvas = new Canvas(back);

                /**设置底色*/
                canvas.drawColor(Color.WHITE);

                RectF destRectF = new RectF(80, 80, bmp.getWidth() - 80, bmp.getHeight() - 80);

                Paint paint = new Paint();

                canvas.drawBitmap(bmp_main, null, destRectF, paint);

                Bitmap thumbBmp = Bitmap.createScaledBitmap(back, THUMB_SIZE, THUMB_SIZE, true);

                msg.thumbData = TrainActivityNew.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                req.transaction = buildTransaction("img");

                req.message = msg;

                // Same steps again, but saves to favorites.
                req.scene = SendMessageToWX.Req.WXSceneFavorite;

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                api.sendReq(req);
            }
        });
        return popupWindow;
    }

    public void show(View view){
        // The guard keeps a popup that is already visible from being shown twice; it is anchored
        // at the bottom of the given view's window with no offset.
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss(){
        // The guard makes repeated dismiss calls do nothing.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond count; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
