/*
 * Lets the user pick OTDR test settings and hands them back as one space-separated string. The
 * settings are manual or automatic range and pulse width, wavelength, resolution, averaging or
 * real-time mode, test time, refractive index, end threshold and four loss thresholds. initView
 * fills each LabelsView and wires listeners that rebuild dependent label lists when a selection
 * changes. It then restores the last saved string from PreferenceManager. The range table from
 * getSetting supplies the range labels and, through updatePlusWidth, the pulse widths allowed for
 * each range. On Start the selections are encoded, the four losses are also saved through
 * OTDRParamsUtils, and the string is stored under "OtdrParams" and returned as the "params" result
 * extra.
 */
package com.brarero.otdr.module.otdr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.brarero.otdr.model.OTDRLightEyeParamsModel;
import com.brarero.otdr.model.OTDRSetting;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.OTDRParamsUtils;
import com.guangwei.sdk.util.PreferenceManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen keeps no state of its own beyond the bound views; the current settings live in label
 * selections and view texts and are only read back when Start is pressed.
 */
public class OTDRSettingActivity extends  BaseActivity{
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.labels_type)
    LabelsView labelsType;
    @BindView(R.id.labels_range)
    LabelsView labelsRange;
    @BindView(R.id.labels_wavelength)
    LabelsView labelsWavelength;
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.labels_plusWidth)
    LabelsView labelsPlusWidth;
    @BindView(R.id.ll_puls_width)
    LinearLayout llPulsWidth;
    @BindView(R.id.labels_time)
    LabelsView labelsTime;
    @BindView(R.id.ll_test_time)
    LinearLayout llTestTime;
    @BindView(R.id.tv_set)
    Button tvSet;
    @BindView(R.id.tv_refraction)
    TextView tvRefraction;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    /**
     * tvSet1 to tvSet4 open pickers for the splice loss, connector loss, reflectivity and total
     * loss shown in tvSetNumber1 to tvSetNumber4 respectively.
     */
    @BindView(R.id.tv_set1)
    Button tvSet1;
    @BindView(R.id.tv_set2)
    Button tvSet2;@BindView(R.id.tv_set3)
    Button tvSet3;@BindView(R.id.tv_set4)
    Button tvSet4;
    /**
     * Each of these holds text of the form "<number> dB"; Start parses it back with
     * dbStringToFloat, so the " dB" suffix must stay exactly as written.
     */
    @BindView(R.id.tv_setNumber1)
    TextView tvSetNumber1;
    @BindView(R.id.tv_setNumber2)
    TextView tvSetNumber2;
    @BindView(R.id.tv_setNumber3)
    TextView tvSetNumber3;
    @BindView(R.id.tv_setNumber4)
    TextView tvSetNumber4;
    @BindView(R.id.labels_end)
    LabelsView labelsEnd;
    @BindView(R.id.labels_model)
    LabelsView labelsModel;
    @BindView(R.id.labels_resolution)
    LabelsView labelsResolution;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_reset)
    TextView tvReset;

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, otherwise
        // Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_otdrsetting);
        // On Android 9 and later the layout is allowed into the display cutout on the short edges,
        // so the full-screen window is not letterboxed around a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // Binding must come after setContentView and before initView, because initView uses every
        // bound view.
        ButterKnife.bind(this);
        initView();
    }
    void initView(){
        // These are the values saved by the last Start; when there are none, the four threshold
        // views keep their layout text.
        OTDRLightEyeParamsModel params = OTDRParamsUtils.getInstance().getOtdrParams();
        if(params != null){
            DecimalFormat decimalFormat=new DecimalFormat();
            // Splice and connector loss get one decimal, so 0.8 shows as "0.8"; the "00" pattern
            // below shows reflectivity -40.0 as "-40" and total loss 3.0 as "03".
            decimalFormat.applyPattern("0.0");
            String p1 = decimalFormat.format(params.getSpliceLoss());
            tvSetNumber1.setText(p1 + " dB");
            String p2 = decimalFormat.format(params.getConnectorLoss());
            tvSetNumber2.setText(p2 + " dB");
            decimalFormat.applyPattern("00");
            String p3 = decimalFormat.format(params.getReflectivity());
            tvSetNumber3.setText(p3 + " dB");
            String p4 = decimalFormat.format(params.getTotalLoss());
            tvSetNumber4.setText(p4 + " dB");
        }
        // The range table is built once and captured by the range listener and the restore code
        // below; list positions match label positions.
        final List<OTDRSetting> dataList = getSetting();
        List<String> typeData = new ArrayList<>();
        typeData.add(getString(R.string.title_manual));
        typeData.add(getString(R.string.title_auto));
        labelsType.setLabels(typeData);
        // Index 0 is manual and 1 is automatic. Automatic replaces the range and pulse-width
        // choices with one auto label. Manual rebuilds the range labels from a fresh table and
        // shows the pulse widths of the first range. Returning false leaves the selection change
        // unblocked.
        labelsType.setOnSelectChangeIntercept((label, data, select, type, position) -> {
            if (position == 1){
                //自动
                List<String> autoLabels = new ArrayList<>();
                autoLabels.add(getString(R.string.title_auto));
                labelsRange.setLabels(autoLabels);
                labelsPlusWidth.setLabels(autoLabels);
            }else if (position == 0){
                //手动
                List<OTDRSetting> dataList1 = getSetting();
                List<String> rangeData = new ArrayList<>();
                for (OTDRSetting datum : dataList1) {
                    // Negative ranges are in metres, so -500 becomes "500m"; positive ones are
                    // kilometres, so 20 becomes "20Km".
                    if(datum.getRange() < 0){
                        rangeData.add(datum.getRange() * -1 + "m");
                    }else {
                        rangeData.add(datum.getRange() + "Km");
                    }
                }
                labelsRange.setLabels(rangeData);
                updatePlusWidth(dataList1.get(0).getPulsWidth());
            }
            return  false;
        });

        // Only one wavelength is offered, so restoring always selects index 0.
        List<String> waveData = new ArrayList<>();
        waveData.add("1650nm");
        labelsWavelength.setLabels(waveData);
        List<String> resolution = new ArrayList<>();
        resolution.add(getString(R.string.title_test_noraml));
        resolution.add(getString(R.string.title_test_high));
        labelsResolution.setLabels(resolution);

        List<String> modelData = new ArrayList<>();
        modelData.add(getString(R.string.title_test_avg));
        modelData.add(getString(R.string.title_test_real));
        labelsModel.setLabels(modelData);
        // Averaging (index 0) offers the fixed durations; real-time replaces them with a single
        // real-time label, which Start sends as 5 seconds.
        labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean select, boolean type, int position) {
                if(position == 0){
                    List<String> timeData = new ArrayList<>();
                    timeData.add("5s");
                    timeData.add("10s");
                    timeData.add("15s");
                    timeData.add("30s");
                    timeData.add("60s");
                    timeData.add("120s");timeData.add("180s");
                    labelsTime.setLabels(timeData);
                }else {
                    List<String> realData = new ArrayList<>();
                    realData.add(getString(R.string.title_test_real));
                    labelsTime.setLabels(realData);
                }

                return false;
            }
        });

        // Labels start at 3 dB, so restoring subtracts 3 from the saved threshold to get the label
        // index.
        List<String> endData = new ArrayList<>();
        endData.add("3dB");
        endData.add("4dB");
        endData.add("5dB");
        endData.add("6dB");
        labelsEnd.setLabels(endData);
        List<String> timeData = new ArrayList<>();
        timeData.add("5s");
        timeData.add("10s");
        timeData.add("15s");
        timeData.add("30s");
        timeData.add("60s");
        timeData.add("120s");
        timeData.add("180s");
        labelsTime.setLabels(timeData);

        List<String> rangeData = new ArrayList<>();
        for (OTDRSetting datum : dataList) {
            if(datum.getRange() < 0){
                rangeData.add(datum.getRange() * -1 + "m");
            }else{
                rangeData.add(datum.getRange() + "Km");
            }
        }
        labelsRange.setLabels(rangeData);
        // Selecting a range swaps in the pulse widths allowed for it, using the label position as
        // the index into dataList.
        labelsRange.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean select, boolean type, int position) {
                updatePlusWidth(dataList.get(position).getPulsWidth());
                return false;
            }
        });
        // Until a restore runs, the pulse widths shown are those of the first range (500 m).
        updatePlusWidth(dataList.get(0).getPulsWidth());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTDRSettingActivity.this.finish();
            }
        });
        // Toggles llMore between visible and gone.
        tvMore.setOnClickListener(v -> {
            if(llMore.getVisibility() == View.VISIBLE){
                llMore.setVisibility(View.GONE);
            }else {
                llMore.setVisibility(View.VISIBLE);
            }
        });

        // Builds the parameter string in a fixed order that the restore code also reads. The
        // fields are resolution index, wavelength in nm, distance in metres, pulse width in ns,
        // time in seconds and refractive index times 10000. Then come end threshold in dB, mode
        // code, splice and connector loss times ten, negated reflectivity and total loss. Each
        // group is read with get(0), so each needs a selection.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strLamda = labelsWavelength.getSelectLabelDatas().get(0);
                strLamda = strLamda.replace("nm","");
                String strDis = labelsRange.getSelectLabelDatas().get(0);
                // The unit is replaced by three zeros, so "20Km" becomes "20000", while "500m"
                // becomes "500".
                if(strDis.contains("Km")){
                    strDis = strDis.replace("Km","000");
                }else {
                    strDis = strDis.replace("m", "");
                }
                String strPulsW = labelsPlusWidth.getSelectLabelDatas().get(0);
                // Microseconds become nanoseconds the same way, so "2us" becomes "2000" and
                // "275ns" becomes "275".
                if(strPulsW.contains("ns")){
                    strPulsW = strPulsW.replace("ns","");
                }else if(strPulsW.contains("us")){
                    strPulsW = strPulsW.replace("us","000");
                }
                String strTimeW = labelsTime.getSelectLabelDatas().get(0);
                strTimeW = strTimeW.replace("s","");
                // The real-time label is not a number, so it is sent as 5 seconds.
                if(strTimeW.equals(getString(R.string.title_test_real))){
                    strTimeW = "5";
                }
                int resolutionIndex = Integer.valueOf(String.valueOf(labelsResolution.getSelectLabels().get(0)));
                // The refractive index is scaled by 10000 and truncated to int, so "1.5" becomes
                // 15000.
                int refractionIndex = (int) (10000 * Float.valueOf(tvRefraction.getText().toString()));
                String endThreshold = labelsEnd.getSelectLabelDatas().get(0);
                endThreshold = endThreshold.replace("dB","");
                // Averaging at index 0 sends "4444"; any other index sends "6666".
                String modeCode = labelsModel.getSelectLabels().get(0) == 0 ? "4444":"6666";
                // Automatic mode overrides distance and pulse width with fixed values. Restoring
                // treats 500000 metres as 500 km, which is not below 500, and so selects automatic
                // again.
                if(labelsType.getSelectLabels().get(0) == 1){
                    strDis = "500000";
                    strPulsW = "50000";
                }


                // The losses are read back from the displayed text, not from stored numbers, so
                // they must keep the "<number> dB" form.
                String spliceLoss = tvSetNumber1.getText().toString();
                float p1 = dbStringToFloat(spliceLoss);
                String connectorLoss = tvSetNumber2.getText().toString();
                float p2 = dbStringToFloat(connectorLoss);
                String reflectivity = tvSetNumber3.getText().toString();
                float p3 = dbStringToFloat(reflectivity);
                String loss = tvSetNumber4.getText().toString();
                float p4 = dbStringToFloat(loss);
                OTDRLightEyeParamsModel params = new OTDRLightEyeParamsModel();
                params.setSpliceLoss(p1);
                params.setConnectorLoss(p2);
                params.setReflectivity(p3);
                params.setTotalLoss(p4);
                OTDRParamsUtils.getInstance().saveOtdrParams(params);
                // Scaled to integers for the string: 0.8 dB splice loss gives 8, reflectivity -40
                // dB is negated to 40, and total loss 3 dB is sent as 3.
                int f1 = (int) (p1 * 10);
                int f2 = (int) (p2 * 10);
                int f3 = (int) (p3 * -1);
                String value = resolutionIndex + " " + strLamda + " " + strDis + " " + strPulsW + " " + strTimeW + " " + refractionIndex + " " + endThreshold + " " + modeCode + " "+f1 +" " + f2 +" " +f3+ " "+(int) p4;

                // The same string is kept for the next visit and returned to the caller under
                // "params".
                PreferenceManager.getInstance().setValue("OtdrParams",value);
                setResult(Activity.RESULT_OK, new Intent().putExtra("params", value));
                OTDRSettingActivity.this.finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores defaults for mode, time labels, the four losses, end threshold and
                // resolution; type, range, pulse width and refractive index keep their current
                // values.
                labelsModel.setSelects(0);
                List<String> timeData = new ArrayList<>();
                timeData.add("5s");
                timeData.add("10s");
                timeData.add("15s");
                timeData.add("30s");
                timeData.add("60s");
                timeData.add("120s");
                timeData.add("180s");
                labelsTime.setLabels(timeData);
                // These defaults use the same "<number> dB" form that dbStringToFloat parses on
                // Start.
                tvSetNumber1.setText("0.8 dB");
                tvSetNumber2.setText("0.8 dB");
                tvSetNumber3.setText("-40 dB");
                tvSetNumber4.setText("03 dB");
                labelsEnd.setSelects(0);
                labelsResolution.setSelects(0);
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's confirm value is divided by 1000, so 1468 is shown as "1.468"; the
                // second listener does nothing.
                DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this, tvRefraction.getText().toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int progress) {
                        tvRefraction.setText(progress / 1000f +"");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int progress) {

                    }
                });
            }
        });
        tvSet1.setOnClickListener(v -> {
            String spliceLoss = tvSetNumber1.getText().toString();
            spliceLoss = spliceLoss.replace(" dB","");
            // The picker returns hundredths: 80 gives 0.8 and is shown as "0.8 dB" with one
            // decimal.
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.text_splice_loss), spliceLoss, (dialog, progress) -> {
                DecimalFormat decimalFormat=new DecimalFormat();
                decimalFormat.applyPattern("0.0");
                String p = decimalFormat.format(progress / 100f);
                tvSetNumber1.setText(p + " dB");
            }, (dialog, progress) -> {

            });
        });
        tvSet2.setOnClickListener(v -> {
            String connectorLoss = tvSetNumber2.getText().toString();
            connectorLoss = connectorLoss.replace(" dB","");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.text_connector_loss), connectorLoss, (dialog, progress) -> {
                DecimalFormat decimalFormat=new DecimalFormat();
                decimalFormat.applyPattern("0.0");
                String p = decimalFormat.format(progress / 100f);
                tvSetNumber2.setText(p + " dB");
            }, (dialog, progress) -> {

            });
        });
        tvSet3.setOnClickListener(v -> {
            String reflectivity = tvSetNumber3.getText().toString();
            reflectivity = reflectivity.replace(" dB","");
            // Reflectivity and total loss are shown without decimals, so -4000 becomes "-40 dB"
            // and 300 becomes "03 dB".
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.text_ref), reflectivity, (dialog, progress) -> {
                DecimalFormat decimalFormat=new DecimalFormat();
                decimalFormat.applyPattern("00");
                String p = decimalFormat.format(progress / 100f);
                tvSetNumber3.setText(p + " dB");
            }, (dialog, progress) -> {

            });
        });
        tvSet4.setOnClickListener(v -> {
            String totalLoss = tvSetNumber4.getText().toString();
            totalLoss = totalLoss.replace(" dB","");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.text_otdr_tLoss), totalLoss, (dialog, progress) -> {
                DecimalFormat decimalFormat=new DecimalFormat();
                decimalFormat.applyPattern("00");
                String p = decimalFormat.format(progress / 100f);
                tvSetNumber4.setText(p + " dB");
            }, (dialog, progress) -> {

            });
        });
        //load params
        String text = PreferenceManager.getInstance().getValue("OtdrParams");
        if(!text.equals("")){
            String[] values = text.split(" ");
            // Only "0" selects the first resolution label; any other value selects the second.
            if(values[0].equals("0")){
                labelsResolution.setSelects(0);
            }else {
                labelsResolution.setSelects(1);
            }
            labelsWavelength.setSelects(0);
            int range;
            // Distances below 1000 are metres and are negated to match the table's metre encoding,
            // so "500" gives -500. Larger ones are kilometres, so "20000" gives 20 and automatic
            // mode's "500000" gives 500.
            if(Integer.valueOf(values[2]) < 1000){
                range = Integer.valueOf(values[2]) * -1;
            }else {
                range = Integer.valueOf(values[2]) / 1000;
            }
            // A range of 500 or more only comes from automatic mode, which gets the auto labels;
            // -500 still counts as manual.
            if(range < 500){

                // When a row matches the saved range, its range label and pulse widths are
                // selected. The saved width in ns is then matched against that row to select the
                // pulse label. If no row or width matches, that selection is left unchanged.
                for(int i = 0; i < dataList.size(); i++){
                    if(range == dataList.get(i).getRange()){
                        labelsRange.setSelects(i);
                        updatePlusWidth(dataList.get(i).getPulsWidth());
                        int pulsW = Integer.valueOf(values[3]);
                        for(int w = 0; w < dataList.get(i).getPulsWidth().length; w++){
                            if(pulsW == dataList.get(i).getPulsWidth()[w]){
                                labelsPlusWidth.setSelects(w);
                            }
                        }
                    }
                }
                llRange.setVisibility(View.VISIBLE);
                llPulsWidth.setVisibility(View.VISIBLE);
                labelsType.setSelects(0);
            }else{
                List<String> autoLabels = new ArrayList<>();
                autoLabels.add(getString(R.string.title_auto));
                labelsRange.setLabels(autoLabels);
                labelsPlusWidth.setLabels(autoLabels);
                labelsType.setSelects(1);
            }
            // Saved times 5, 10, 15, 30, 60, 120 and 180 map to label indexes 0 to 6; any other
            // number leaves the time selection untouched.
            if(!values[4].equals(getString(R.string.title_test_real))){
                switch (Integer.valueOf(values[4])){
                    case 5:
                        labelsTime.setSelects(0);
                        break;
                    case 10:
                        labelsTime.setSelects(1);
                        break;
                    case 15:
                        labelsTime.setSelects(2);
                        break;
                    case 30:
                        labelsTime.setSelects(3);
                        break;
                    case 60:
                        labelsTime.setSelects(4);
                        break;
                    case 120:
                        labelsTime.setSelects(5);
                        break;
                    case 180:
                        labelsTime.setSelects(6);
                        break;
                }
            }else {
                List<String> autoLabels = new ArrayList<>();
                autoLabels.add(getString(R.string.title_test_real));
                labelsTime.setLabels(autoLabels);
                labelsTime.setSelects(0);
            }
            // The saved value was multiplied by 10000, so 15000 is shown as "1.5".
            tvRefraction.setText(Integer.valueOf(values[5]) / 10000f + "");
            // End thresholds 3 to 6 dB map to label indexes 0 to 3.
            int select = Integer.valueOf(values[6]) - 3;
            labelsEnd.setSelects(select);
            // Any mode code other than "4444" restores real-time mode and replaces the time labels
            // with the single real-time label, overriding the time chosen above.
            if ("4444".equals(values[7])) {
                labelsModel.setSelects(0);
            }else {
                labelsModel.setSelects(1);
                List<String> realData = new ArrayList<>();
                realData.add(getString(R.string.title_test_real));
                labelsTime.setLabels(realData);
                labelsTime.setSelects(0);
            }
        }else {
            // With no saved string the type is set to automatic, but the range labels are then
            // rebuilt from the full table, the first range is selected and the range row is shown.
            List<String> autoLabels = new ArrayList<>();
            autoLabels.add(getString(R.string.title_auto));
            labelsRange.setLabels(autoLabels);
            labelsPlusWidth.setLabels(autoLabels);
            labelsType.setSelects(1);
            List<String> rangeData1 = new ArrayList<>();
            for (OTDRSetting datum : dataList) {
                if(datum.getRange() < 0){
                    rangeData1.add(datum.getRange() * -1 + "m");
                }else {
                    rangeData1.add(datum.getRange() + "Km");
                }
            }
            labelsRange.setLabels(rangeData1);
            labelsRange.setSelects(0);
            llRange.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Turns display text such as "0.8 dB" into a float. DecimalFormat follows the default locale,
     * which may use a comma as the decimal separator, so "0,8 dB" is parsed as 0.8. Text that
     * still is not a number makes Float.valueOf throw NumberFormatException.
     */
    float dbStringToFloat(String string){
        String str = string.replace(" dB","");
        if(str.contains(",")){
            str = str.replace(",",".");
        }
        return Float.valueOf(str);
    }
    /**
     * Widths are in ns; values of 1000 or more are shown in whole microseconds by integer
     * division, so 2000 becomes "2us" and 275 stays "275ns". Start reverses this by appending
     * three zeros.
     */
    void updatePlusWidth(int[] data){
        List<String> list = new ArrayList<>();
        for (int datum : data) {
            if(datum >= 1000){
                list.add(datum/1000 + "us");
            }else  {
                list.add(datum  + "ns");
            }
        }
        labelsPlusWidth.setLabels(list);
    }

    /**
     * Returns the fixed range table in the order the range labels show it. A negative range is in
     * metres and a positive one in kilometres. Each row lists the pulse widths in ns allowed for
     * that range, moving toward longer pulses as the range grows.
     */
    List<OTDRSetting> getSetting(){
        List<OTDRSetting> list = new ArrayList<>();
        OTDRSetting setting = new OTDRSetting();
        setting.setRange(-500);
        setting.setPulsWidth(new int[]{3,5,10,30});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(1);
        setting.setPulsWidth(new int[]{3,5,10,30,50});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(2);
        setting.setPulsWidth(new int[]{3,5,10,30,50,100});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(5);
        setting.setPulsWidth(new int[]{3,5,10,30,50,100,275});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(10);
        setting.setPulsWidth(new int[]{3,5,10,30,50,100,275,500});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(20);
        setting.setPulsWidth(new int[]{30,50,100,275,500,1000,2000});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(40);
        setting.setPulsWidth(new int[]{100,275,500,1000,2000,5000});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(80);
        setting.setPulsWidth(new int[]{500,1000,2000,5000,10000,20000});
        list.add(setting);
        setting = new OTDRSetting();
        setting.setRange(120);
        setting.setPulsWidth(new int[]{500,1000,2000,5000,10000,20000});
        list.add(setting);
        return  list;
    }
}
