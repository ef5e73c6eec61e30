/*
 * Builds a scrolling debug settings panel whose controls store their choices as files on external
 * storage. The constructor sets the static FileUtil.mAppName, then init and initWidget build one
 * vertical column of controls. Several checkboxes each mirror whether one marker file under
 * <external root>/now exists. A spinner chooses the plugin source by writing or deleting
 * xproxy.test marker files. An EditText with a button writes a TargetVersion line to config.txt in
 * the app folder. Click handlers read FileUtil.mAppName only when they run, so the last value
 * assigned to that shared static decides which folder they use.
 */
package com.tencent.intervideo.nowproxy.xtool;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A ScrollView holds a single direct child, so every control goes into contentView, which scrolls
 * when the column is taller than the screen.
 */
public class ODToolView extends ScrollView {
    private static final String TAG = "TestHelperView";
    /**
     * Pixel values used both as margins for section labels and as inner padding for the
     * target-version row.
     */
    private static int LEFT_PADDING = 24;
    private static int RIGHT_PADDING = 24;
    private static int TOP_PADDING = 24;
    private static int BOTTOM_PADDING = 24;

    /**
     * Gray fills the whole panel and white marks the target-version row against it.
     */
    private static int COLOR_WHITE = Color.rgb(0xff, 0xff, 0xff);
    private static int COLOR_GRAY = Color.rgb(0xf0, 0xf0, 0xf0);
    private LinearLayout contentView;
    private EditText etTargetVersion;
    private Context context;

    /**
     * These LayoutParams objects are built once in initWidget and passed to several addView calls.
     */
    LinearLayout.LayoutParams blockLabelLayoutParams;
    LinearLayout.LayoutParams itemContentLayoutParams;
    LinearLayout.LayoutParams itemKeyLayoutParams;
    LinearLayout.LayoutParams appInfoValueLayoutParams;

    /**
     * The appName argument is overwritten at once: init replaces it with the stored product name
     * or "Hy", and initWidget then sets "1023", so after construction the static holds "1023".
     */
    public ODToolView(Context context, String appName) {
        super(context);
        this.context = context;
        FileUtil.mAppName = appName;
        init();
    }

    private void init() {
        // Reads product_name from the private "now_Xtool" preferences; the empty default sends a
        // missing key to the "Hy" branch.
        String product = this.context.getSharedPreferences("now_Xtool", Context.MODE_PRIVATE).getString("product_name", "");
        if (!TextUtils.isEmpty(product)) {
            FileUtil.mAppName = product;
        } else {
            FileUtil.mAppName = "Hy";
        }
        this.initWidget();
    }

    /**
     * Short toast used to confirm that the target version was saved.
     */
    private void toast(String resultMsg) {
        Toast toast = Toast.makeText(this.context, resultMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void initWidget() {
        this.setBackgroundColor(COLOR_GRAY);

        //////  init widget
        contentView = new LinearLayout(this.context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Rows are added to contentView in the order below, which is also their top-to-bottom
        // order on screen.
        addView(contentView);

        // layout param
        blockLabelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blockLabelLayoutParams.setMargins(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);
        itemContentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemContentLayoutParams.setMargins(0, 2, 0, 0);
        // Zero width with weight 1 lets the EditText take all horizontal space the button leaves
        // in the row.
        itemKeyLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        itemKeyLayoutParams.weight = 1f;
        appInfoValueLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appInfoValueLayoutParams.setMargins(LEFT_PADDING, 0, 0, 0);

        ///////  业务
        TextView tvProduct = new TextView(this.context);
        tvProduct.setText("业务：QQ浏览器");
        contentView.addView(tvProduct, blockLabelLayoutParams);
        // This runs after init's assignment, so config.txt paths use "1023" as the folder name
        // unless something reassigns the static later.
        FileUtil.mAppName = "1023";

        ///////  now测试环境
        TextView testTitleView = new TextView(this.context);
        testTitleView.setText("通用设置");
        contentView.addView(testTitleView, blockLabelLayoutParams);
        // Only the presence of this marker file carries the setting; nothing is ever written into
        // it.
        final String wnsTestFile = getRootPath() + "/now/testEnv";
        final File wnsTestEnv = new File(wnsTestFile);
        // The parent folder is created here so that createNewFile in the click handler does not
        // fail on a missing directory; the mkdirs result is not checked.
        if (!wnsTestEnv.getParentFile().exists()) {
            wnsTestEnv.getParentFile().mkdirs();
        }
        final CheckBox wnsTestCheckbox = new CheckBox(this.context);
        contentView.addView(wnsTestCheckbox);
        // The checked state is read from disk once, when the panel is built, and is not refreshed
        // if the file changes later.
        wnsTestCheckbox.setChecked(wnsTestEnv.exists());
        wnsTestCheckbox.setText("房间测试环境");
        wnsTestCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles its state before the OnClickListener runs, so isChecked already
                // holds the new value.
                boolean isChecked = wnsTestCheckbox.isChecked();
                if (isChecked) {
                    try {
                        // An IOException is ignored, so the box can stay checked with no file on
                        // disk.
                        wnsTestEnv.createNewFile();
                    } catch (IOException e) {
                    }
                } else {
                    // delete returns false without error when the file is already absent.
                    wnsTestEnv.delete();
                }
            }
        });
        ///////// h5 4 jiaoyou 测试环境
        final String h5TestFile4jiaoyou = getRootPath() + "/now/h5testEnv4jiaoyou";
        final File h5TestEnv4jiaoyou = new File(h5TestFile4jiaoyou);
        if (!h5TestEnv4jiaoyou.getParentFile().exists()) {
            h5TestEnv4jiaoyou.getParentFile().mkdirs();
        }
        final CheckBox h5Test4jiaoyouCheckbox = new CheckBox(this.context);
        contentView.addView(h5Test4jiaoyouCheckbox);
        h5Test4jiaoyouCheckbox.setChecked(h5TestEnv4jiaoyou.exists());
        h5Test4jiaoyouCheckbox.setText("now.qq替换h5test.now.qq");
        h5Test4jiaoyouCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = h5Test4jiaoyouCheckbox.isChecked();
                if (isChecked) {
                    try {
                        h5TestEnv4jiaoyou.createNewFile();
                    } catch (IOException e) {
                    }
                } else {
                    h5TestEnv4jiaoyou.delete();
                }
            }
        });
        /////////  h5 测试环境
        final String h5TestFile = getRootPath() + "/now/h5testEnv";
        final File h5TestEnv = new File(h5TestFile);
        if (!h5TestEnv.getParentFile().exists()) {
            h5TestEnv.getParentFile().mkdirs();
        }
        final CheckBox h5TestCheckbox = new CheckBox(this.context);
        contentView.addView(h5TestCheckbox);
        h5TestCheckbox.setChecked(h5TestEnv.exists());
        h5TestCheckbox.setText("H5测试页面");
        h5TestCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = h5TestCheckbox.isChecked();
                if (isChecked) {
                    try {
                        h5TestEnv.createNewFile();
                    } catch (IOException e) {
                    }
                } else {
                    h5TestEnv.delete();
                }
            }
        });
        //////////   pm测试环境

        final String pmTestFile = getRootPath() + "/now/pmTestEnv";
        final File pmTestEnv = new File(pmTestFile);
        if (!pmTestEnv.getParentFile().exists()) {
            pmTestEnv.getParentFile().mkdirs();
        }
        final CheckBox pmTestCheckbox = new CheckBox(this.context);
        contentView.addView(pmTestCheckbox);
        pmTestCheckbox.setChecked(pmTestEnv.exists());
        pmTestCheckbox.setText("pm测试环境");
        pmTestCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = pmTestCheckbox.isChecked();
                if (isChecked) {
                    try {
                        pmTestEnv.createNewFile();
                    } catch (IOException e) {
                    }
                } else {
                    pmTestEnv.delete();
                }
            }
        });

        //////////   pm测试环境2

        final String pmDevFile = getRootPath() + "/now/pmTestEnv2";
        final File pmDevEnv = new File(pmDevFile);
        if (!pmDevEnv.getParentFile().exists()) {
            pmDevEnv.getParentFile().mkdirs();
        }
        final CheckBox pmDevCheckbox = new CheckBox(this.context);
        contentView.addView(pmDevCheckbox);
        pmDevCheckbox.setChecked(pmDevEnv.exists());
        pmDevCheckbox.setText("pm开发环境");
        pmDevCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = pmDevCheckbox.isChecked();
                if (isChecked) {
                    try {
                        pmDevEnv.createNewFile();
                    } catch (IOException e) {
                    }
                } else {
                    pmDevEnv.delete();
                }
            }
        });

        ///////// 3、TXProxy插件
        LinearLayout txproxyPathChooser = new LinearLayout(this.context);
        txproxyPathChooser.setOrientation(LinearLayout.VERTICAL);
        TextView tvTXProxyChooser = new TextView(this.context);
        tvTXProxyChooser.setText("插件环境选择");
        txproxyPathChooser.addView(tvTXProxyChooser, blockLabelLayoutParams);
        // The spinner was created by a field initializer, which runs before the constructor body,
        // so it is not null here.
        txproxyPathChooser.addView(mTXProxyEnvChooser);
        contentView.addView(txproxyPathChooser, itemContentLayoutParams);

        mTXProxyEnvChooserAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Fills the spinner entries and restores the saved selection; it must run after the
        // spinner is in the layout built above.
        this.resetTXProxyEnvBanner();

        ///////// 4、设置targetversion
        TextView tvTatgetVersion = new TextView(this.context);
        tvTatgetVersion.setPadding(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);
        tvTatgetVersion.setText("填写TargetVersion");
        tvTatgetVersion.setTextSize(14);
        contentView.addView(tvTatgetVersion, itemContentLayoutParams);

        LinearLayout tartgetView = new LinearLayout(this.context);
        tartgetView.setPadding(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);
        tartgetView.setOrientation(LinearLayout.HORIZONTAL);
        tartgetView.setBackgroundColor(COLOR_WHITE);

        // A zero-size view that is focusable in touch mode, placed ahead of the EditText in the
        // row so it can hold focus in place of the EditText.
        LinearLayout defautFocosedView = new LinearLayout(this.context);
        defautFocosedView.setOrientation(LinearLayout.HORIZONTAL);
        defautFocosedView.setFocusable(true);
        defautFocosedView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams defaultLayoutParam = new LinearLayout.LayoutParams(0, 0);
        tartgetView.addView(defautFocosedView, defaultLayoutParam);

        etTargetVersion = new EditText(this.context);
        // Must run after etTargetVersion is created, because it writes the saved value into it.
        this.resetTargetVersion();
        Button btnSetTargetVersion = new Button(this.context);
        btnSetTargetVersion.setText("确定设置");
        btnSetTargetVersion.setTextSize(14);
        btnSetTargetVersion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String version = etTargetVersion.getText().toString();
                // If <root>/<mAppName> does not exist, createNewFile throws, the catch prints the
                // stack trace and no toast is shown.
                File file = new File(getRootPath() + "/" + FileUtil.mAppName + "/config.txt");
                try {
                    if (!file.exists()) file.createNewFile();
                    // FileWriter without the append flag truncates the file, so it always holds
                    // one line such as "TargetVersion=0".
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                    writer.append("TargetVersion=" + version);
                    writer.newLine();
                    toast("设置成功");
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        tartgetView.addView(etTargetVersion, itemKeyLayoutParams);
        tartgetView.addView(btnSetTargetVersion);

        contentView.addView(tartgetView, itemContentLayoutParams);

    }


    ///////////////  TXProxy插件 环境选择  /////////////////////////////////////////////////////////
    private String txproxyTestEnvironmentIndicatorFileName = "xproxy.test";
    /**
     * Field initializers run after super(context), so getContext() already returns the passed
     * context, and before init, so initWidget can add the spinner.
     */
    Spinner mTXProxyEnvChooser = new Spinner(this.getContext());
    final ArrayAdapter<OdsdkFile> mTXProxyEnvChooserAdapter = new ArrayAdapter<OdsdkFile>(this.getContext(), android.R.layout.simple_spinner_dropdown_item);

    /**
     * Positions 0 and 1 are fixed placeholders: File objects built from label text, used only for
     * the names they show. Each zip from FileUtil.getZips() follows them, and the saved selection
     * is then restored from the indicator file.
     */
    private void resetTXProxyEnvBanner() {
        mTXProxyEnvChooserAdapter.clear();
        mTXProxyEnvChooserAdapter.add(new OdsdkFile(new File("从正式环境下载")));
        mTXProxyEnvChooserAdapter.add(new OdsdkFile(new File("从测试环境下载")));
        for (File file : FileUtil.getZips()) {
            mTXProxyEnvChooserAdapter.add(new OdsdkFile(file));
            mTXProxyEnvChooserAdapter.notifyDataSetChanged();
        }
        this.mTXProxyEnvChooser.setAdapter(mTXProxyEnvChooserAdapter);

        // A Spinner reports its initial selection after layout, so this handler also runs once
        // when shown and rewrites the files for the restored entry.
        this.mTXProxyEnvChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 1 are zips: the chosen zip's absolute path becomes the first
                // line of the indicator, which the restore code below reads back.
                if (position > 1) {
                    OdsdkFile file = mTXProxyEnvChooserAdapter.getItem(position);
                    try {
                        FileUtil.touchFile(txproxyTestEnvironmentIndicatorFileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If getFile returns null, nothing is written and the indicator keeps whatever
                    // touchFile left.
                    File indicator = FileUtil.getFile(txproxyTestEnvironmentIndicatorFileName);
                    if (null != indicator) {
                        try {

                            indicator.createNewFile();

                            // The FileWriter truncates the file, so the indicator holds only the
                            // latest chosen path.
                            BufferedWriter writer = new BufferedWriter(new FileWriter(indicator));
                            writer.append(file.file.getAbsolutePath());
                            writer.newLine();
                            writer.flush();
                            writer.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Position 0 removes the indicator and deletes xproxy.test at up to three paths,
                // only when FileUtil reports writable storage; delete results are ignored.
                if (position == 0) {//正式
                    FileUtil.removeFile(txproxyTestEnvironmentIndicatorFileName);
                    String path1 = getRootPath() + "/" + FileUtil.mAppName + "/xproxy.test";
                    String path2 = "/storage/emulated/0//" + "xproxy.test";

                    String path3 = "/sdcard//" + "xproxy.test";
                    File[] testFiles = new File[]{
                            new File(path1),
                            new File(path2),
                            new File(path3),
                    };
                    if (FileUtil.isExternalStorageWritable()) {
                        for (File file : testFiles) {
                            file.delete();
                        }
                    }
                }

                // Position 1 removes and re-touches the indicator so it exists but stays empty; on
                // restore the null first line selects position 1 again.
                if (position == 1) {

                    FileUtil.removeFile(txproxyTestEnvironmentIndicatorFileName);
                    try {
                        FileUtil.touchFile(txproxyTestEnvironmentIndicatorFileName);

                        // This list pairs a root-level file with two files inside the app folder,
                        // the reverse of the position 0 list.
                        String path1 = getRootPath() + "/" + "xproxy.test";
                        String path2 = "/storage/emulated/0/" + FileUtil.mAppName + "/xproxy.test";

                        String path3 = "/sdcard/" + FileUtil.mAppName + "/xproxy.test";
                        File[] testFiles = new File[]{
                                new File(path1),
                                new File(path2),
                                new File(path3),
                        };
                        if (FileUtil.isExternalStorageWritable()) {
                            for (File file : testFiles) {
                                // If a parent folder is missing, createNewFile throws, and the
                                // catch skips the remaining paths.
                                file.createNewFile();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first entry.
                parent.setSelection(0);
            }
        });

        // Restore rules: no indicator selects 0, an empty indicator selects 1, and a path to a
        // missing file selects 1. A path to an existing file selects the entry with the same name,
        // e.g. ".../a.zip" selects the entry named a.zip. If no name matches, the selection is
        // left as it is.
        File indicator = FileUtil.getFile(txproxyTestEnvironmentIndicatorFileName);
        if (null == indicator) {
            mTXProxyEnvChooser.setSelection(0);
        } else {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(indicator));
                String value = reader.readLine();
                if (null != value) {
                    File valueFile = new File(value);
                    if (valueFile.exists()) {
                        for (int i = 0; i < mTXProxyEnvChooserAdapter.getCount(); ++i) {
                            OdsdkFile file = mTXProxyEnvChooserAdapter.getItem(i);
                            // Only file names are compared, so with two same-named zips the first
                            // match wins.
                            if (file.file.getName().equals(valueFile.getName())) {
                                mTXProxyEnvChooser.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        mTXProxyEnvChooser.setSelection(1);
                    }
                } else {
                    mTXProxyEnvChooser.setSelection(1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the reader is released even when reading fails.
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the text after the last "=" on config.txt's first line, e.g. "TargetVersion=12" gives
     * "12"; a missing file shows "0". An empty file makes readLine return null, and the resulting
     * exception is caught by the generic handler, leaving the field blank.
     */
    private void resetTargetVersion() {
        File file = new File(getRootPath() + "/" + FileUtil.mAppName + "/config.txt");
        if (!file.exists()) {
            this.etTargetVersion.setText("0");
            this.etTargetVersion.clearFocus();
        } else {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String tartgetversion = reader.readLine();
                tartgetversion = tartgetversion.substring(tartgetversion.lastIndexOf("=") + 1);
                this.etTargetVersion.setText(tartgetversion);
                this.etTargetVersion.clearFocus();
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * ArrayAdapter shows each item through toString, so the spinner lists bare file names while
     * file keeps the full path for the indicator.
     */
    static class OdsdkFile {
        File file;

        public OdsdkFile(File file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return file.getName();
        }

        public String getPath() {
            return file.getAbsolutePath();
        }
    }

    /**
     * Primary external storage root from which every marker and config path here is built; each
     * call logs the value.
     */
    private String getRootPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("ODToolView", "getRootPath=" + path);
        return path;
    }
}
