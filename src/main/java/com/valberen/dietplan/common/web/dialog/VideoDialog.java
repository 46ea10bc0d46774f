/*
 * A single shared full-screen dialog that hosts video views. show builds a fresh dialog from a
 * layout and stores its container, and addToContainer places views into that container. The
 * dialog, container and progress bar are fields of one instance, so each show replaces what the
 * previous call created.
 */
package com.valberen.dietplan.common.web.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valberen.dietplan.recipe.mealplan.R;

public class VideoDialog {
    private AlertDialog dialog;
    private FrameLayout videoContainer;
    private ProgressBar progressBar;

    private static VideoDialog instance;

    public static VideoDialog getInstance() {
        if (instance == null) {
            instance = new VideoDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        // Closes any dialog still showing before the fields are replaced, so only one of these
        // dialogs is on screen.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video_view, null);
        builder.setView(view);
        builder.setCancelable(true);
        videoContainer = view.findViewById(R.id.videoView);
        progressBar = view.findViewById(R.id.progressBar);
        dialog = builder.create();
        // The window layout is changed only after show, so the shown dialog's window gets its
        // width and height set to fill the screen.
        dialog.show();
        //Some config to make the dialog display to full screen
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //FullScreen
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        decorView.setBackgroundResource(android.R.color.black);
        // Below API 19 the navigation bar is hidden. From API 19 on, it is hidden in sticky
        // immersive mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Views added before show has run are dropped, because the container is null until then. After
     * a later show, views go to the new container.
     */
    public void addToContainer(View view) {
        if (videoContainer != null) {
            videoContainer.addView(view);
        }
    }

}
