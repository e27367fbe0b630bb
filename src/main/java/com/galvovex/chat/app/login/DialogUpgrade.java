/*
 * Shows an upgrade dialog that describes a new version, then downloads and installs its APK.
 * newInstance stores an UpGradeBean in the arguments; onCreateView reads it back, and initView
 * fills in the description and hides the later button when the upgrade is forced. Tapping the
 * immediate button calls doUpgradeAction, whose Downloader reports to downloadListener. That
 * listener updates the progress bar and label, retries on failure and finally launches the
 * installer. The later button stops any running download and calls exit, which posts a result to
 * the parent fragment manager and dismisses the dialog.
 */
package com.galvovex.chat.app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.kit.net.FLog;
import cn.brimetec.chat.kit.utils.DeviceUtils;

import com.galvovex.chat.R;
import com.galvovex.chat.app.login.model.UpGradeBean;
import com.galvovex.chat.app.net.dowmload.DownloadListener;
import com.galvovex.chat.app.net.dowmload.Downloader;

import java.io.File;

public class DialogUpgrade extends AppCompatDialogFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "fragment_dialog_upgrade";

    /**
     * Set from the arguments in onCreateView and read by every later step, so it stays null until
     * the view is created.
     */
    private UpGradeBean upgradeInfo;
    private ProgressBar progressBar;
    private TextView tvDesc;
    private LinearLayout vgAction;
    private TextView btnImmediate;
    private Button btnForce;
    private TextView btnAfter;
    private TextView btnupgradeGw;
    /**
     * Created by doUpgradeAction and replaced on each call, retries included; onClick uses it to
     * stop a running download.
     */
    private Downloader downloader;

    public static DialogUpgrade newInstance(UpGradeBean upgradeInfo) {
        DialogUpgrade f = new DialogUpgrade();

        // Pass the upgrade info as an argument.
        Bundle args = new Bundle();
        // Stored as a Serializable argument so it is restored with the fragment when the fragment
        // is recreated, unlike plain field values.
        args.putSerializable("upgrade", upgradeInfo);
        f.setArguments(args);
        return f;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BaseNoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("upgrade"))
                upgradeInfo = (UpGradeBean) args.getSerializable("upgrade");
        }

        // Inflated without a parent; initView wires up the views before the view is returned.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_upgrade, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Without upgrade info the dialog reports result 0 and dismisses itself.
        if (upgradeInfo == null) {
            exit(0);
        }

        tvDesc = view.findViewById(R.id.tv_upgrade_desc);
        // ScrollingMovementMethod lets a long remark scroll inside the TextView.
        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDesc.setText(upgradeInfo.getRemark());
        progressBar = view.findViewById(R.id.upgrade_progress);
        progressBar.setVisibility(View.GONE);
        vgAction = view.findViewById(R.id.vg_upgrade_choose_action);
        btnAfter = view.findViewById(R.id.upgrade_btn_after);
        btnAfter.setOnClickListener(this);
        btnImmediate = view.findViewById(R.id.upgrade_btn_immediate);
        btnImmediate.setOnClickListener(this);

        // A forceUpgrade value of 1 hides the later button, leaving only the immediate upgrade;
        // onStart also blocks the back key and outside touches. Any other value shows the later
        // button.
        if (upgradeInfo.getForceUpgrade() == 1) {
            btnAfter.setVisibility(View.GONE);
        } else {
            btnAfter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A single listener is shared by every Downloader this dialog creates; it updates the same
     * views and keeps one retry counter across attempts.
     */
    DownloadListener downloadListener = new DownloadListener() {

        // Counts failures for the dialog's lifetime. The first two failures each start a new
        // download, and later failures do not, so at most three attempts run.
        private int retryTimes = 0;

        @Override
        public void onStart() {
            FLog.d("download begin");
            progressBar.setVisibility(View.VISIBLE);
            // The button label changes only while the action row is visible.
            if (vgAction.getVisibility() == View.VISIBLE)
                btnImmediate.setText("正在下载");

        }

        @Override
        public void onProgress(int i) {
            FLog.d("download onProgress :" + i);
            progressBar.setProgress(i);
            if (vgAction.getVisibility() == View.VISIBLE)
                btnImmediate.setText(String.format("正在下载(%d%%)", i));
        }

        @Override
        public void onSuccess(String s) {
            FLog.d("download onSuccess");
            // s is handed to installApk as the path of the downloaded file.
            installApk(s);
        }

        @Override
        public void onFail(String s) {
            FLog.d("download onFail");
            retryTimes++;
            if (retryTimes < 3) {
                doUpgradeAction(upgradeInfo);
            }
        }
    };


    public void doUpgradeAction(UpGradeBean upgradeInfo) {
        // The APK is written to the app's external files directory and named after the version
        // code, so version code 120 gives a file named 120.apk.
        String path = getContext().getExternalFilesDir(null) + "/" + upgradeInfo.getVersionCode() + ".apk";
        // Bound to the fragment's view lifecycle; getViewLifecycleOwner throws if the view does
        // not exist.
        downloader = new Downloader(getViewLifecycleOwner());
        downloader.buildRequest().setUrl(upgradeInfo.getUpgradeUrl())
            .setStoreFile(path).setDownloadListern(downloadListener);
        downloader.start();

    }


    /**
     * Returns true for the back key on both down and up events, so back never closes the dialog;
     * other keys go on to default handling.
     */
    class KeyBackListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    return true;
            }
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 80% of the display width, so 1080 px becomes 864 px; the height is left to
        // the layout.
        params.width = (int) (DeviceUtils.getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new KeyBackListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_btn_immediate:
                // Disabled at once so repeated taps cannot start parallel downloads.
                btnImmediate.setEnabled(false);
                doUpgradeAction(upgradeInfo);

                break;
            case R.id.upgrade_btn_after:
                // A running download is stopped before the dialog exits.
                if (downloader != null && downloader.isAlive()) {
                    downloader.stop();
                }
                exit(0);
                break;

        }
    }

    private void installApk(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);

            // From API 24 on, the file is shared through a FileProvider content URI with a read
            // grant; the authority, package name plus ".fileProvider", must match the provider
            // declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = getActivity().getPackageName() + ".fileProvider";
                Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), authority, file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Older versions take a plain file URI, and the new-task flag is set there.
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            getActivity().startActivity(intent);
            // The host activity finishes right after the installer is launched.
            getActivity().finish();

        } catch (Exception e) {
            // Any exception here is only logged, and the dialog stays open.
            FLog.e("upgrade install occure exception:" + e.toString());
        }
    }

    /**
     * Posts the int under "result" with request key "upgrade_result" to the parent
     * FragmentManager, where a listener registered for that key receives it, then dismisses; both
     * callers pass 0.
     */
    void exit(int result) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        fragmentManager.setFragmentResult("upgrade_result", bundle);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
