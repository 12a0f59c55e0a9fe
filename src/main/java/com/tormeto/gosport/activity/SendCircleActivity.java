/*
 * Composes a text post with optional photos and sends it in one request with the user's uid, the
 * text, a zip of compressed photos and LocationUtils.city. Photos come back through
 * onActivityResult into the grid adapter, whose last cell calls ImageUtils.showCameraForList.
 * Sending runs on a worker thread: zipFile compresses each photo into a timestamped folder and
 * zips it, then the request's flag posts 200 or 500 to handler. On 200 the activity returns
 * MESSAGE_RESULT_CODE and finishes; in every case the handler dismisses the dialog and deletes the
 * zip folder.
 */
package com.tormeto.gosport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.tormeto.gosport.adapter.AddPhotosGridviewAdapter;
import com.tormeto.gosport.util.ImageUtil;
import com.tormeto.gosport.util.ImageUtils;
import com.tormeto.gosport.util.JsonUtils;
import com.tormeto.gosport.util.LocationUtils;
import com.tormeto.gosport.util.Utils;
import com.tormeto.gosport.util.ZipUtil;
import com.tormeto.gosport.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * 发送圈子信息
 */
public class SendCircleActivity extends BaseFragmentActivity {

    /**
     * Set as the result code on a successful post so the calling screen can tell that a post was
     * sent.
     */
    private final int MESSAGE_RESULT_CODE = 118;
    private MyGridView photoGridView;
    private AddPhotosGridviewAdapter adapter = null;
    /**
     * zipPath is the path of the zip that is uploaded. zipDir is the folder of compressed images
     * zipped into it. Both are set by zipFile just before each send.
     */
    private String zipPath = "";
    private String zipDir = "";
    /**
     * A millisecond timestamp shared by zipDir and zipPath: a timestamp T gives the folder
     * ZIP_PICTRUES_PATH+T and the file ZIP_PICTRUES_PATH+T.zip, so each send gets fresh paths.
     */
    private String zipname = "";
    private EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_circle_layout);
        initData();
        // Location starts at creation so LocationUtils.city may be filled before the user sends;
        // the request uses whatever value it holds at that moment.
        LocationUtils.startLocation(mContext);
    }

    @Override
    public void initData() {
        super.initData();
        setLeftLayout(R.drawable.back_btn, false);
        setTitleStrText("圈子");
        setRightLayout(R.string.send, true);
        photoGridView = (MyGridView) findViewById(R.id.photo_gridView);
        contentView = (EditText) findViewById(R.id.content);
        initGridview();
    }

    /**
     * 设置Gridview
     */
    private void initGridview() {
        ArrayList<String> list = new ArrayList<String>();
        // The single empty entry is the placeholder cell; with no photos added, zipFile's loop
        // runs zero times.
        list.add("");
        adapter = new AddPhotosGridviewAdapter(mContext, list);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // the last cell is the "add photo" placeholder
                if (position == adapter.getAll().size() - 1) {
                    ImageUtils.showCameraForList(SendCircleActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before requestCode: 1005 means paths picked from the gallery. Otherwise request
        // 1 with RESULT_OK is a camera shot saved under this shot's file name.
        if (resultCode == 1005) {
            ArrayList<String> list = data
                    .getStringArrayListExtra("files");
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Utils.hasSdcard()) {
                String filepath = Environment.getExternalStorageDirectory()
                        + "/GoSport/photoImg/" + ImageUtils.CARMAR_FILE_NAME;
                adapter.addBean(filepath);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    private void sendCircleMessage() {
        final String content = contentView.getText().toString();
        // isEmpty does not trim, so only fully empty text is blocked and whitespace-only text is
        // sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("说说发布中...");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    try {
                        // Zipping comes first so zipPath names a finished file; any exception
                        // while zipping skips the request and reports 500.
                        zipFile();
                        if ((Boolean) JsonUtils.sendCircleMessage(
                                Utils.getpreference(mContext, "uid"), content,
                                zipPath, LocationUtils.city)[0]) {
                            msg.what = 200;
                        } else {
                            msg.what = 500;
                        }
                    } catch (Exception e) {
                        msg.what = 500;
                        e.printStackTrace();
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    setResult(MESSAGE_RESULT_CODE);
                    finish();
                    break;

                default:
                    break;
            }
            // Runs after every case, including a 500 where the activity stays open for another
            // try; the next send builds a new zip under a new timestamp.
            dismissProgressDialog();
            deleteFile();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title bar's right area, set up with the send label in initData.
            case R.id.title_right_layout:
                sendCircleMessage();
                break;
        }

    }

    private void zipFile() throws Exception {
        zipname = System.currentTimeMillis() + "";
        zipDir = ImageUtils.ZIP_PICTRUES_PATH + zipname;
        zipPath = ImageUtils.ZIP_PICTRUES_PATH + zipname + ".zip";
        // skip the trailing "add photo" placeholder
        for (int j = 0; j < adapter.getAll().size() - 1; j++) {
            String path = adapter.getAll().get(j);
            // Each photo is compressed and saved into zipDir under its own file name, the text
            // after the last slash.
            Bitmap map = Utils.compressImage(path);
            ImageUtil.saveBitmapToFile(map, zipDir,
                    path.substring(path.lastIndexOf("/") + 1, path.length()));
        }
        // Packs the whole folder of compressed photos into the single file sent as zipPath.
        ZipUtil.ZipFolder(zipDir, zipPath);
    }

    private void deleteFile() {
        try {
            // Passes the root ZIP_PICTRUES_PATH rather than this send's zipDir, and ignores any
            // failure.
            ImageUtil.RecursionDeleteFile(new File(
                    ImageUtils.ZIP_PICTRUES_PATH));
        } catch (Exception e) {
        }
    }

}
