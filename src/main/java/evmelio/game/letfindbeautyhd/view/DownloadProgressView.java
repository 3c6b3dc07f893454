/*
 * Shows a progress bar while fetching a weekly puzzle: first a JSON description of hit areas, play
 * time, size and image URL, then the image itself. download starts a worker thread that parses the
 * JSON and calls downloadFile, which reuses a file already stored under the URL's file name or
 * streams it to disk. The worker reports each stage through sendMessage to handler, which updates
 * the bar and text and finally calls the IDownloadListener. The shared mIsStop flag, set by stop
 * or the exit button, halts streaming and makes the handler drop later messages.
 */
package evmelio.game.letfindbeautyhd.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetix.game.beauty.util.FileUtil;
import com.brabetix.net.NetClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import evmelio.game.letfindbeautyhd.MainActivity;
import evmelio.game.letfindbeautyhd.R;

import org.json.JSONObject;

public class DownloadProgressView extends RelativeLayout {
    private static String TAG = DownloadProgressView.class.getSimpleName();
    private static final String API_WEEKLY = "http://weekly-api.example/app_api/beauty/weekly";
    /**
     * Message codes: PREPARE sets the bar maximum, WORK updates bar and text, OK and ERROR end the
     * download through the listener.
     */
    private static final int DOWNLOAD_PREPARE = 0;
    private static final int DOWNLOAD_WORK = 1;
    private static final int DOWNLOAD_OK = 2;
    private static final int DOWNLOAD_ERROR = 3;
    /**
     * mTimeForGame, mUrl, fileSize and hitAreaList are filled on the worker thread before any
     * message that reads them is sent; downloadSize grows with each chunk written.
     */
    private int mTimeForGame = 0;
    private String mUrl = "";
    private boolean mIsStop = false;
    private Context mContext = null;
    private IDownloadListener mDownloadListener = null;
    int fileSize = 0;
    int downloadSize = 0;
    private List<RectF> hitAreaList = null;
    private ProgressBar pb = null;
    private TextView txtProgress = null;
    private MainActivity mActivity = null;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view; the worker thread reaches the widgets only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once stopped, every pending message is ignored, so no widget update or listener call
            // follows a stop.
            if (!mIsStop) {
                switch (msg.what) {
                    case DOWNLOAD_PREPARE:
                        pb.setMax(fileSize);
                        break;
                    case DOWNLOAD_WORK:
                        pb.setProgress(downloadSize);
                        // Example: fileSize 2048 and downloadSize 512 show 25%; a zero or missing
                        // size shows 0% instead of dividing by zero.
                        int percent = fileSize > 0 ? (downloadSize * 100) / fileSize : 0;
                        txtProgress.setText(getResources().getString(R.string.lblDownloadPrecent) + percent + "%");
                        break;
                    case DOWNLOAD_OK:
                        if (mDownloadListener != null) {
                            mDownloadListener.onSuccess(hitAreaList, mTimeForGame, getPath(mUrl));
                        }
                        break;
                    case DOWNLOAD_ERROR:
                        if (mDownloadListener != null) {
                            mDownloadListener.onFail();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * onSuccess receives the rectangles parsed from the JSON, the play time in whatever unit the
     * reply gives, and the local image path.
     */
    public interface IDownloadListener {
        void onFail();

        void onSuccess(List<RectF> hitAreas, int timeForGame, String path);
    }

    public DownloadProgressView(Context context, MainActivity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        init();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        View layoutView = LayoutInflater.from(this.mContext).inflate(R.layout.download_progress_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(layoutView, layoutParams);
        this.pb = (ProgressBar) layoutView.findViewById(R.id.pb);
        this.txtProgress = (TextView) layoutView.findViewById(R.id.txt_progress);
        Button btnExit = (Button) layoutView.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the listener as well as the flag keeps onSuccess and onFail from
                // reaching the activity being finished.
                mIsStop = true;
                setDownloadListener(null);
                mActivity.finish();
                mActivity = null;
            }
        });
    }

    public void download() {
        // Resetting the flag lets a stopped view start again.
        this.mIsStop = false;
        getWeeklyData();
    }

    public void stop() {
        this.mIsStop = true;
    }

    public void setDownloadListener(IDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    private void getWeeklyData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!mIsStop) {
                    // Any exception from here through downloadFile, including an unparsable reply,
                    // is caught below and reported as DOWNLOAD_ERROR.
                    String jsonStr = NetClient.downloadString(mContext, API_WEEKLY);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        mUrl = jsonObject.optString("url");
                        String data = jsonObject.optString("data");
                        // Rectangles are separated by "@" and written as "left,top,right,bottom":
                        // "10,20,110,120@5,5,50,50" gives two RectF. An empty value still yields
                        // one empty entry, so parseInt throws and an error is reported.
                        String[] dataList = data.split("@");
                        hitAreaList = new ArrayList<>();
                        for (int i = 0; i < dataList.length; i++) {
                            String[] dataArray = dataList[i].split(",");
                            int left = Integer.parseInt(dataArray[0]);
                            int top = Integer.parseInt(dataArray[1]);
                            int right = Integer.parseInt(dataArray[2]);
                            int bottom = Integer.parseInt(dataArray[3]);
                            hitAreaList.add(new RectF(left, top, right, bottom));
                        }
                        // optInt yields 0 for an absent key, leaving the bar maximum at 0 and the
                        // shown percentage at 0.
                        fileSize = jsonObject.optInt("size");
                        mTimeForGame = jsonObject.optInt("time_for_game");
                        downloadFile();
                    } catch (Exception e) {
                        sendMessage(DOWNLOAD_ERROR);
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void downloadFile() {
        FileOutputStream out = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // A stop before streaming begins returns without sending any message.
            if (this.mIsStop) {
                return;
            }
            File file = new File(getPath(this.mUrl));
            // A file under the final name is treated as complete and the network is skipped;
            // partial data only ever lives under the .tmp name.
            if (file.exists()) {
                sendMessage(DOWNLOAD_OK);
                return;
            }
            URL url = new URL(this.mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            input = connection.getInputStream();
            if (input == null) {
                sendMessage(DOWNLOAD_ERROR);
                return;
            }
            sendMessage(DOWNLOAD_PREPARE);
            // write to a temporary file first, renamed once the download is complete
            out = new FileOutputStream(getPath(this.mUrl) + ".tmp");
            byte[] buf = new byte[1024];
            while (true) {
                int read = input.read(buf);
                if (read == -1) {
                    break;
                } else if (this.mIsStop) {
                    return;
                } else {
                    out.write(buf, 0, read);
                    this.downloadSize += read;
                    // At most one WORK message per read of up to 1024 bytes; the message carries
                    // no data because the handler reads downloadSize directly.
                    sendMessage(DOWNLOAD_WORK);
                }
            }
            input.close();
            out.close();
            File file2 = new File(getPath(this.mUrl) + ".tmp");
            if (file2.exists()) {
                file2.renameTo(new File(getPath(this.mUrl)));
            }
            sendMessage(DOWNLOAD_OK);
        } catch (Exception e) {
            sendMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String getPath(String url) {
        // The local name is the text after the last "/" of the URL, placed in the path returned by
        // FileUtil.setMkdir: "a/b/pic.jpg" maps to "pic.jpg", and a URL with no "/" is used whole.
        return FileUtil.setMkdir(this.mContext) + File.separator + url.substring(url.lastIndexOf("/") + 1);
    }

    private void sendMessage(int type) {
        Message msg = this.handler.obtainMessage(type);
        this.handler.sendMessage(msg);
    }
}
