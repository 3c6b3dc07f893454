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
    private static final int DOWNLOAD_PREPARE = 0;
    private static final int DOWNLOAD_WORK = 1;
    private static final int DOWNLOAD_OK = 2;
    private static final int DOWNLOAD_ERROR = 3;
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
    private Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (!DownloadProgressView.this.mIsStop) {
                switch (msg.what) {
                    case 0:
                        DownloadProgressView.this.pb.setMax(DownloadProgressView.this.fileSize);
                        break;
                    case 1:
                        DownloadProgressView.this.pb.setProgress(DownloadProgressView.this.downloadSize);
                        int percent = DownloadProgressView.this.fileSize > 0 ? (DownloadProgressView.this.downloadSize * 100) / DownloadProgressView.this.fileSize : 0;
                        DownloadProgressView.this.txtProgress.setText(String.valueOf(DownloadProgressView.this.getResources().getString(R.string.lblDownloadPrecent).toString()) + percent + "%");
                        break;
                    case 2:
                        if (DownloadProgressView.this.mDownloadListener != null) {
                            DownloadProgressView.this.mDownloadListener.onSuccess(DownloadProgressView.this.hitAreaList, DownloadProgressView.this.mTimeForGame, DownloadProgressView.this.getPath(DownloadProgressView.this.mUrl));
                            break;
                        }
                        break;
                    case 3:
                        if (DownloadProgressView.this.mDownloadListener != null) {
                            DownloadProgressView.this.mDownloadListener.onFail();
                            break;
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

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
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(layoutView, layoutParams);
        this.pb = (ProgressBar) layoutView.findViewById(R.id.pb);
        this.txtProgress = (TextView) layoutView.findViewById(R.id.txt_progress);
        Button btnExit = (Button) layoutView.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                DownloadProgressView.this.mIsStop = true;
                DownloadProgressView.this.setDownloadListener(null);
                DownloadProgressView.this.mActivity.finish();
                DownloadProgressView.this.mActivity = null;
            }
        });
    }

    public void download() {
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
            @Override // java.lang.Runnable
            public void run() {
                if (!DownloadProgressView.this.mIsStop) {
                    String jsonStr = NetClient.downloadString(DownloadProgressView.this.mContext, DownloadProgressView.API_WEEKLY);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        DownloadProgressView.this.mUrl = jsonObject.optString("url");
                        String data = jsonObject.optString("data");
                        String[] dataList = data.split("@");
                        DownloadProgressView.this.hitAreaList = new ArrayList<>();
                        for (int i = 0; i < dataList.length; i++) {
                            String[] dataArray = dataList[i].split(",");
                            int left = Integer.valueOf(dataArray[0]).intValue();
                            int top = Integer.valueOf(dataArray[1]).intValue();
                            int right = Integer.valueOf(dataArray[2]).intValue();
                            int bottom = Integer.valueOf(dataArray[3]).intValue();
                            DownloadProgressView.this.hitAreaList.add(new RectF(left, top, right, bottom));
                        }
                        DownloadProgressView.this.fileSize = jsonObject.optInt("size");
                        DownloadProgressView.this.mTimeForGame = jsonObject.optInt("time_for_game");
                        DownloadProgressView.this.downloadFile();
                    } catch (Exception e) {
                        DownloadProgressView.this.sendMessage(3);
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
            if (this.mIsStop) {
                return;
            }
            File file = new File(getPath(this.mUrl));
            if (file.exists()) {
                sendMessage(2);
                return;
            }
            URL url = new URL(this.mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            input = connection.getInputStream();
            if (input == null) {
                sendMessage(3);
                return;
            }
            sendMessage(0);
            // write to a temporary file first, renamed once the download is complete
            out = new FileOutputStream(String.valueOf(getPath(this.mUrl)) + ".tmp");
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
                    sendMessage(1);
                }
            }
            input.close();
            out.close();
            File file2 = new File(String.valueOf(getPath(this.mUrl)) + ".tmp");
            if (file2.exists()) {
                file2.renameTo(new File(getPath(this.mUrl)));
            }
            sendMessage(2);
        } catch (Exception e) {
            sendMessage(3);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String getPath(String url) {
        String path = String.valueOf(FileUtil.setMkdir(this.mContext)) + File.separator + url.substring(url.lastIndexOf("/") + 1);
        return path;
    }

    private void sendMessage(int type) {
        Message msg = this.handler.obtainMessage(type);
        this.handler.sendMessage(msg);
    }
}
