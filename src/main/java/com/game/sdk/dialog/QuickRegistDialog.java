/*
 * Shows a just-created account and password, saves a screenshot once the view is laid out, and
 * closes itself after a short countdown. initView fills the texts, queues the capture through
 * beginToScreenshot3 and starts a Timer whose ticks move to the UI thread to update the countdown
 * label; onDismiss cancels that Timer. onCreate and onSaveInstanceState carry both strings across
 * activity recreation under the "account" and "pwd" keys. savePicture writes a PNG under external
 * storage and asks the media scanner to index it, and the other capture helpers hand it a Bitmap.
 */
package com.game.sdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class QuickRegistDialog extends BaseDialogFragment {
    public static final String TAG = QuickRegistDialog.class.getSimpleName();
    private String account, pwd;
    private TextView tvAccount;
    private TextView tvPwd;
    /**
     * Seconds left on the countdown; each tick lowers it by one before the label is redrawn, so
     * the first label shown reads 4 rather than 5.
     */
    private int time = 5;
    private Timer mTimer;
    private TextView tvTime;

    /**
     * For the system, which rebuilds the dialog when the activity is recreated; onCreate then
     * takes the account back from the saved state.
     */
    public QuickRegistDialog() {
    }

    public QuickRegistDialog(String account, String pwd) {
        this.pwd = pwd;
        this.account = account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation, when the fields already hold the constructor's values; a
        // rebuilt dialog must read them back here before initView sets the texts.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString("account");
            pwd = savedInstanceState.getString("pwd");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", account);
        outState.putString("pwd", pwd);
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_quick_regist";
    }

    @Override
    public void initView(View view) {
        tvAccount = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_account", "id"));
        tvPwd = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_pwd", "id"));
        tvAccount.setText(account);
        tvPwd.setText(pwd);
        tvTime = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_time", "id"));
        //直接进行截屏
        view.post(new Runnable() {
            @Override
            public void run() {
                beginToScreenshot3();
            }
        });
        mTimer = new Timer();
        // First tick after 100 ms, then every second: time goes 4, 3, 2, 1, 0, and the tick at
        // about 4.1 s dismisses the dialog.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the label change and dismiss are
                // moved to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        tvTime.setText(time + "s后自动关闭");
                        if (time <= 0) {
                            dismiss();
                        }
                    }
                });
            }
        }, 100, 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping the Timer here ends the ticks however the dialog closes, so no later tick can
        // touch the label or call dismiss again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 截图3
     */
    public void beginToScreenshot3() {
        // The toast appears only when takeScreenShot returns without an IllegalAccessException; on
        // that exception the trace is printed and no toast is shown.
        try {
            LiulianUtil.takeScreenShot(getActivity());
            Toast.makeText(getActivity(), "截图已存至相册", Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 截图2
     *
     * @param view
     */
    public void beginToScreenshot2(View view) {

        // RGB_565 has no alpha channel, so the white fill below shows wherever the view draws
        // nothing.
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(canvas);
        savePicture(bm);
    }

    /**
     * 截图
     *
     * @param view
     */
    private void beginToScreenshot1(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // The Handler posts to the looper of the calling thread; the cache is read one second
        // later, saved, and then destroyed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟1秒钟
                Bitmap bmp = view.getDrawingCache();
                savePicture(bmp);
                view.destroyDrawingCache();
            }
        }, 1000);
    }

    /**
     * 获取bitmap — 1
     *
     * @param view
     * @return
     */
    public Bitmap getViewBitmap(View view) {
        // UNSPECIFIED specs let the view measure to its own content size, and layout then places
        // it at that size so the drawing cache has real dimensions.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The returned Bitmap is the view's drawing cache, which stays enabled after this call.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * 保存截图到本地
     *
     * @param bm
     */
    public void savePicture(Bitmap bm) {
        if (bm == null) {
            Log.i(TAG, "savePicture: --------------图片为空------");
            return;
        }
        // Images go into a folder named after the app at the root of external storage, created
        // together with any missing parents on first use.
        File folder = new File(Environment.getExternalStorageDirectory(),
                SystemUtil.getAppName(getActivity()));
        Log.i(TAG, "folder:" + folder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Names use whole seconds since the epoch, so 12345678 ms gives 12345.png, and two saves
        // within one second write to the same file.
        String fileName = System.currentTimeMillis() / 1000 + ".png";
        File myCaptureFile = new File(folder, fileName);
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure the method returns before the scan broadcast, so the file is
            // never announced.
            return;
        }
        Uri uri = Uri.parse("file://" + myCaptureFile.getPath());
        // The media scanner broadcast lets gallery apps list the new file without waiting for a
        // full rescan.
        Intent scanfileintent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        getActivity().sendBroadcast(scanfileintent);
        Log.i(TAG, "快速注册截图已保存至：" + uri);

    }

}
