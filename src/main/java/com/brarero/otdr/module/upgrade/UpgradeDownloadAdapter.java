/*
 * Binds each firmware entry of the caller's list to a row with a checkbox, a name, a change log
 * and an action button, taking Chinese or English text from the device language read once at
 * construction. The button reports the row position through ClickCallBack: upgrade when the
 * entry's check flag is set, downloadFile otherwise.
 */
package com.brarero.otdr.module.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarero.otdr.R;
import com.brarero.otdr.model.upgrade.FirmwareInfo;

import java.util.List;
import java.util.Locale;

public class UpgradeDownloadAdapter extends BaseAdapter {

    private Context context;
    private List<FirmwareInfo> dataList;
    private ClickCallBack callBack;
    /**
     * Read only in the constructor, so a later language change needs a new adapter.
     */
    private String locale;

    public UpgradeDownloadAdapter(Context context, List<FirmwareInfo> dataList, ClickCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.dataList = dataList;
        locale = Locale.getDefault().getLanguage();
    }

    @Override
    public int getCount() {
        // Uses the caller's list, so changes the activity makes appear after notifyDataSetChanged.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset on each call to keep a reused row from
        // showing another entry's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_firmware_download, null);
        }

        CheckBox cbCheckbox = convertView.findViewById(R.id.cb_checkbook);
        cbCheckbox.setChecked(dataList.get(position).isCheck());
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvLog = convertView.findViewById(R.id.tv_log);

        String log;
        // Only the language code "zh" selects name and log; any other language uses the En fields.
        // In both, one model substring in the name is replaced before display.
        if (locale.equals("zh")) {
            String name = dataList.get(position).getName();
            if (name.contains("FHW-500")) {
                name = name.replace("FHW-500", "FHO-1500");
            }
            tvName.setText(name);
            log = dataList.get(position).getLog();
        } else {
            String nameEn = dataList.get(position).getNameEn();
            if (nameEn.contains("FHW-500")) {
                nameEn = nameEn.replace("FHW-500", "FHO-1500");
            }
            tvName.setText(nameEn);
            log = dataList.get(position).getLogEn();
        }
        // An empty log hides the view; literal backslash-n sequences in the text are turned into
        // real line breaks.
        if (log.equals("")) {
            tvLog.setVisibility(View.GONE);
        } else {
            tvLog.setVisibility(View.VISIBLE);
        }
        tvLog.setText(log.replace("\\n", "\n"));

        Button btnDownload = convertView.findViewById(R.id.btn_download);
        //如果是下载备份升级包，将button显示为“下载”
        if (dataList.get(position).getUrl().contains("KP_")) {
            btnDownload.setText(context.getString(R.string.tip_download));
        } else {
            btnDownload.setText(context.getString(R.string.tip_upgrade));
        }
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time, and a new listener is set on every bind, so a
                // recycled row always reports its current position.
                if (dataList.get(position).isCheck()) {
                    callBack.upgrade(position);
                } else {
                    callBack.downloadFile(position);
                }
            }
        });

        return convertView;
    }

    public interface ClickCallBack {
        void downloadFile(int position);

        void upgrade(int position);
    }
}
