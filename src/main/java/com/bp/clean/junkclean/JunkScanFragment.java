/*
 * Drives the scanning screen: a radar animation, the path being scanned, the running junk size,
 * and pairs of in-progress and done views for each step. The host pushes progress through
 * updateScanPath, updateCleanSize and updateStage. Stage 5 ends the scan by stopping the radar and
 * calling the registered ScanListener. The update methods touch views found in onCreateView, so
 * they only work after the view exists. The notNeedScan flag travels in the arguments and is read
 * back in onCreate.
 */
package com.bp.clean.junkclean;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bp.common.act.BaseFragment;
import com.bp.launcher.widget.RadarView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.bp.R;

/**
 * 垃圾扫描界面
 *
 */
public class JunkScanFragment extends BaseFragment {

    private RelativeLayout contentLayout;
    private RadarView radarView;
    private TextView sizeValueView;
    private TextView unitValueView;
    private TextView scanStatusText;

    private View prepareView;
    private View prepareDoneView;
    private View scanProgressView;
    private View scanResultView;
    private View checkingView;
    private View checkDoneView;
    private View cleaningView;
    private View cleanDoneView;
    private Context context;
    private Handler uiHandler = new Handler();
    /**
     * Set by the host and may stay null, in which case ending a scan only stops the radar.
     */
    private ScanListener scanListener;

    private String scanPrefix;
    private boolean isScanning;

    private UnifiedNativeAd nativeAd;

    /**
     * Called from stopScan when updateStage receives stage 5.
     */
    public interface ScanListener {
        void onScanFinished();
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    private boolean notNeedScan;

    /**
     * The radar animation stops before the listener is told the scan finished.
     */
    private void stopScan() {
        //停止雷达动画
    	radarView.stopAnimation();
        if (scanListener != null) {
            scanListener.onScanFinished();
        }
    }

    /**
     * Putting the flag in the arguments bundle lets it survive the fragment being recreated;
     * onCreate reads it back.
     */
    public static JunkScanFragment newInstance(boolean notNeedScan) {
        JunkScanFragment fragment = new JunkScanFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("notNeedScan", notNeedScan);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            notNeedScan = bundle.getBoolean("notNeedScan");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_junk_scan, container, false);
        // The prefix is loaded here, before any updateScanPath call needs it.
        scanPrefix = getResources().getString(R.string.junk_scan_prefix);
        isScanning = false;
        initViews(rootView);

        if (notNeedScan) {
        }
        return rootView;
    }

    private void initViews(View rootView){
        contentLayout = rootView.findViewById(R.id.scan_content_layout);
        radarView = rootView.findViewById(R.id.radar_scan);
        //开启雷达动画
        radarView.startAnimation();

        sizeValueView = rootView.findViewById(R.id.junk_clean_size_value);
        unitValueView = rootView.findViewById(R.id.junk_clean_size_unit);
        scanStatusText = rootView.findViewById(R.id.junk_scan_status);

        scanProgressView = rootView.findViewById(R.id.scan_progress_view);
        scanResultView = rootView.findViewById(R.id.scan_result_view);
        prepareView = rootView.findViewById(R.id.prepare_view);
        prepareDoneView = rootView.findViewById(R.id.prepare_done_view);
        cleaningView = rootView.findViewById(R.id.cleaning_view);
        cleanDoneView = rootView.findViewById(R.id.cleaning_done_view);
        checkingView = rootView.findViewById(R.id.check_junk_view);
        checkDoneView = rootView.findViewById(R.id.check_done_view);
    }

    public void updateScanPath(String srcPath){

        // A null or empty path leaves the last shown path in place.
        if(TextUtils.isEmpty(srcPath)){
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The prefix is prepended to the path with no separator added.
        builder.append(scanPrefix).append(srcPath);
        scanStatusText.setText(builder.toString());
    }

    public void updateStage(int stage){

        // Stages 2, 3, 4 and 6 each hide an in-progress view and show its done view: preparing,
        // checking, scan progress to result, and cleaning. Stage 5 ends the scan, and any other
        // value does nothing.
        switch (stage){

            case 2:
                prepareView.setVisibility(View.GONE);
                prepareDoneView.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkingView.setVisibility(View.GONE);
                checkDoneView.setVisibility(View.VISIBLE);
                break;
            case 4:
                scanProgressView.setVisibility(View.GONE);
                scanResultView.setVisibility(View.VISIBLE);
                break;
            case 5:
                com.bp.util.Logger.info("scan : end");
                stopScan();
                break;
            case 6:
                cleaningView.setVisibility(View.GONE);
                cleanDoneView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void updateCleanSize(String[] sizeInfo){

        // Expects a {value, unit} pair such as SizeFormatter.formatSizeParts returns; any other
        // shape is ignored and the old size stays.
        if (sizeInfo != null && sizeInfo.length == 2) {
            String sizeStr = sizeInfo[0];
            String unitStr = sizeInfo[1];

            sizeValueView.setText(""+sizeStr);
            unitValueView.setText(""+unitStr);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad if one was set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }


}
