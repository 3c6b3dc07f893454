/*
 * Runs a spot-the-difference round on a picture that holds two images side by side. The player
 * taps differences: a hit marks both copies on a reused bitmap and adds time, and a miss pulses
 * the picture and applies a time penalty. A background Timer lowers the shared GameParams.leftTime
 * once a second and hands each tick to a main-thread Handler, which redraws the title and progress
 * bar and ends the round at zero. In random mode the pictures and hit rectangles come from bundled
 * resources in shuffled order. In weekly mode a DownloadProgressView must deliver a file and its
 * rectangles before the timer starts and restartGame runs.
 */
package evmelio.game.letfindbeautyhd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.brabetix.game.beauty.util.AdManager;
import com.brabetix.game.beauty.util.MediaUtil;
import com.brabetix.game.beauty.util.Rotate3d;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import evmelio.game.letfindbeautyhd.view.DownloadProgressView;

public class MainActivity extends Activity  {
	
	private final int INITIAL_MAP = R.drawable.map_00;
	/**
	 * Starts at -1 so that the post-increment in restartGame moves it to 0 on the first round
	 * without reshuffling. It is advanced only in random mode.
	 */
	private int curMapIndex = -1;
	
	private AppConfig appCfg;
	
	private Paint paint = new Paint(); 
	private Paint paintShadow = new Paint();  
	private Paint paintText = new Paint();  
	private ProgressBar pb;
	private ImageView imgV;
	/**
	 * A shuffled permutation of 0..MAP_COUNT-1. The entry at curMapIndex picks both the map
	 * drawable and its hit rectangle set.
	 */
	private int[] indexArr;
	
	private TextView txtResult ,txtPoint,txtTitle;
	TextView txtHitResult, txtGameResult;
	Button btnNext , btnExit;
	/**
	 * The number of differences in the current round: GameParams.MAX_HIT_COUNT in random mode, and
	 * the downloaded list size in weekly mode.
	 */
	private int MAX_HIT_COUNT = 0;
	/**
	 * The path of the downloaded picture, read again by getMapFromOuter for each round and for the
	 * fail screen.
	 */
	private String mOuterFileName = "";
	private RectF[] mHitAreaList;
	
	public static final	int GAME_TYPE_RANDOM=1;
	public static final	int GAME_TYPE_WEEKLY=2;
	private int mGameType=GAME_TYPE_RANDOM;
	/**
	 * The seconds for a weekly round, taken from the download and used as both the progress bar
	 * maximum and the starting time.
	 */
	private int TIME_FOR_GAME=0;
	DownloadProgressView mDownloadProgressView;	
	
	private Timer timer;
	
	float widthScreen ;
	float heightScreen ; 
	
	Random ran = new Random();
	
	/**
	 * Both bitmaps are created on first use and then redrawn in place for every later hit and
	 * result.
	 */
	Bitmap bitmapCurrent = null;
	Bitmap bitmapResult = null;

	DomobAdView domobAdView;
	/**
	 * Set by onPause and cleared by onResume, so the timer task stops counting while the activity
	 * is not in front.
	 */
	private Boolean isPause = false;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_main);
        
        appCfg = new AppConfig(getApplicationContext());

	    paint.setColor(Color.argb(80, 255, 0, 0));
	    paint.setStrokeWidth(3);
	    
	    paintShadow.setColor(Color.argb(200, 204, 204, 204));
	    paintShadow.setStrokeWidth(3);
	    
	    paintText.setColor(Color.argb(200, 255, 255, 255));
	    paintText.setTextSize(20);
	    
        pb = (ProgressBar)(findViewById(R.id.pbGameTime));
		// The round length is read from a string resource and also becomes the progress bar's
		// maximum, which updateTime later uses as the upper clamp.
		GameParams.leftTime = Integer.parseInt(getString(R.string.totalTime));
	    pb.setMax(GameParams.leftTime);
	    pb.setProgress(GameParams.leftTime);
	    txtResult = (TextView)findViewById(R.id.txtResult);
	    txtTitle = (TextView)findViewById(R.id.txtTitle);
	    txtPoint = (TextView)findViewById(R.id.txtPoint);

	    txtResult.setTextColor(Color.GREEN);
        
        addAdview();
		addBtnNext();
		addBtnExit();
		addResultText();

        imgV = (ImageView)findViewById(R.id.img1);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;
        
        // Sound, music and vibration flags must be loaded before the first round or the music
        // start reads them.
        loadConfig();
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_container);
        layout.setKeepScreenOn(true);
        
	    MAX_HIT_COUNT = GameParams.MAX_HIT_COUNT;
	    
	    // An intent without a "type" extra starts weekly mode.
	    mGameType = getIntent().getIntExtra("type", GAME_TYPE_WEEKLY);
	    
	    if(mGameType==GAME_TYPE_WEEKLY){
	    	pb.setVisibility(View.GONE);
	    	// Clearing isGameing keeps the timer task and touch handling idle until the download
	    	// has delivered a round.
	    	GameParams.isGameing = false;
			mDownloadProgressView = new DownloadProgressView(getApplicationContext(),this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			layout.addView(mDownloadProgressView, layoutParams);
			mDownloadProgressView.setDownloadListener(new DownloadProgressView.IDownloadListener(){
	
				@Override
				public void onSuccess(List<RectF> hitAreaList,int timeForGame,String fileName) {
					// The round starts only for a non-empty list. With an empty or null list the
					// progress view stays on screen, but music still starts.
					if(hitAreaList!=null&&hitAreaList.size()!=0){
						TIME_FOR_GAME = timeForGame;
						pb.setMax(TIME_FOR_GAME);
						mHitAreaList = new RectF[hitAreaList.size()];
						for(int i=0;i<hitAreaList.size();i++){
							mHitAreaList[i]=hitAreaList.get(i);
						}
				        MAX_HIT_COUNT = hitAreaList.size();
				        
				        mOuterFileName = fileName;
				        
				        showHitCount();
				        domobAdView.setVisibility(View.INVISIBLE);
				        
				        timer = new Timer(true);
						// This is a daemon timer with a one-second delay and period, so each tick
						// is one second of game time.
						timer.schedule(timeTask, 1000, 1000);
						restartGame();
						
						layout.removeView(mDownloadProgressView);
					}
					playMusic();
				}
	
				@Override
				public void onFail() {
					
				}});
			// The download is started only after the listener is attached, so its result always
			// reaches onSuccess or onFail.
			mDownloadProgressView.download();
			ViewGroup adContainer = (ViewGroup)findViewById(R.id.adcontainer);
			AdManager.initAd(this, adContainer);
	    }else{
	    	showHitCount();
	        domobAdView.setVisibility(View.INVISIBLE);
	        
	        timer = new Timer(true);
			timer.schedule(timeTask, 1000, 1000);
			
	    	// The permutation must exist before restartGame, which reads indexArr[0] on the first
	    	// round because curMapIndex goes from -1 to 0 without reshuffling.
	    	productRandomArr();
			restartGame();
	    }
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void restartGame() {
		hideGameOver();
		pb.setVisibility(View.VISIBLE);
		
		// Post-increment trace for MAP_COUNT = 5: at index 4 the test 4 >= 4 is true, so the order
		// is reshuffled and the index reset to 0. At index -1 the test fails and the index becomes
		// 0. In weekly mode the short-circuit leaves the index untouched.
		if(mGameType==GAME_TYPE_RANDOM&&curMapIndex++ >= GameParams.MAP_COUNT - 1) {
			productRandomArr();
			curMapIndex = 0;
		}
		
		// This array is captured by the listener installed below, so each round gets its own found
		// flags. The loop is needed because a new Boolean array holds nulls, and unboxing one in
		// the hit test would throw.
		Boolean [] hitRect = new Boolean[MAX_HIT_COUNT];
		for(int i = 0; i < MAX_HIT_COUNT; i++)
			hitRect[i] = false;
		
		GameParams.isGameing = true;
		GameParams.hitCount = 0;
		GameParams.clickCount = 0;
		if(mGameType==GAME_TYPE_RANDOM)
			GameParams.leftTime = Integer.parseInt(getString(R.string.totalTime));
		else 
			GameParams.leftTime = TIME_FOR_GAME;
		
		txtTitle.setVisibility(View.VISIBLE);
		if(GameParams.isUseJifenqiang) txtPoint.setVisibility(View.VISIBLE);
		
		Bitmap curMap;
		if(mGameType==GAME_TYPE_RANDOM){
			// The drawable is chosen by adding the shuffled index to map_00's resource id, so the
			// map drawables must have consecutive ids in index order.
			curMap = BitmapFactory.decodeResource(getResources(), R.drawable.map_00 + indexArr[curMapIndex]);
		}
		else{
			curMap = getMapFromOuter();
		}
		imgV.setImageBitmap(curMap);
		
		showEffect(imgV, false);

		imgV.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) 
			{
				// No action type is checked, so every event delivered to this listener counts as a
				// tap and raises clickCount.
				if(GameParams.isGameing)
				{
					if(GameParams.isVibrate) MediaUtil.playVibrate(MainActivity.this);
					boolean isHit = false;
					GameParams.clickCount++;
					
					int hit_index = 0;
					// Touch coordinates are divided by the view-to-image scale to get image
					// pixels. For example, a view twice IMG_WIDTH wide gives scalX 2, so a tap at
					// x=300 tests x=150.
					float scalY = imgV.getHeight() / AppConfig.IMG_HEIGHT;
					float scalY2Original = (float)(1.0 / scalY);
					float scalX = imgV.getWidth() / AppConfig.IMG_WIDTH;
					float scalX2Original = (float)(1.0 / scalX);
					
					// the picture holds two images side by side; test the touch against both halves
					PointF p1 = new PointF(event.getX() * scalX2Original,event.getY() *  scalY2Original);
					// Hit rectangles are stored in left-image coordinates. Subtracting IMG_MIDDLE
					// lets a tap on the right copy match the same rectangle.
					PointF p2 = new PointF(event.getX() * scalX2Original - AppConfig.IMG_MIDDLE, event.getY() *  scalY2Original);
					
					// The first rectangle not yet found that contains either point wins. Tapping
					// an already found spot matches nothing and is scored as a miss.
					for(int i = 0; i < MAX_HIT_COUNT; i++){
						if(!hitRect[i] && (
								getHitAreaObj()[i].contains(p1.x,p1.y)
								|| getHitAreaObj()[i].contains(p2.x,p2.y)
								)
							){
							isHit = true;
							hit_index = i;
							break;
						}
					}

					if(isHit){
						if(GameParams.isSound) MediaUtil.playSuccessSound(getApplicationContext());
						// The award goes through updateTime, which clamps leftTime to the progress
						// bar maximum.
						updateTime(GameParams.TIME_AWARD);
						GameParams.hitCount++;
						hitRect[hit_index] = true;
								try
								{
									float nWidth = AppConfig.IMG_MIDDLE;

									// Each hit first copies the picture currently shown, marks
									// from earlier hits included, so marks build up within a
									// round. A new round's picture overwrites the old marks.
									if( bitmapCurrent == null){
										bitmapCurrent =  Bitmap.createBitmap((int)AppConfig.IMG_WIDTH, (int)AppConfig.IMG_HEIGHT, Bitmap.Config.RGB_565);
									}
									Canvas canvas = new Canvas(bitmapCurrent);
									// The drawable is rendered at IMG_WIDTH by IMG_HEIGHT, so the
									// copy matches the hit rectangle coordinates whatever size the
									// view has. The temporary bitmap is recycled once drawn.
									Bitmap drawableBitmap =  drawableToBitmap(imgV.getDrawable());  
									canvas.drawBitmap(drawableBitmap, 0, 0, null);
									drawableBitmap.recycle();
									drawableBitmap = null;
									
									RectF rect1 = new RectF(getHitAreaObj()[hit_index].left  , getHitAreaObj()[hit_index].top , getHitAreaObj()[hit_index].right , getHitAreaObj()[hit_index].bottom);
									// The same rectangle shifted by IMG_MIDDLE marks the
									// difference on the right-hand image.
									RectF rect2 = new RectF(getHitAreaObj()[hit_index].left + nWidth, getHitAreaObj()[hit_index].top , getHitAreaObj()[hit_index].right + nWidth, getHitAreaObj()[hit_index].bottom);

									canvas.drawRect(rect1, paint);
									canvas.drawRect(rect2, paint);
									
									//画阴影
									canvas.drawLine(rect1.left - 2, rect1.top - 2, rect1.right -2, rect1.top -2, paintShadow);
									// The shadow edges sit a couple of pixels up and left of the
									// outline drawn next, so the outline stays visible on light
									// areas.
									canvas.drawLine(rect1.left - 2, rect1.bottom -2, rect1.left - 2, rect1.top -2, paintShadow);
									canvas.drawLine(rect2.left - 2, rect2.top - 2, rect2.right -2, rect2.top -2, paintShadow);
									canvas.drawLine(rect2.left - 1, rect2.bottom -1, rect2.left - 1, rect2.top -1, paintShadow);

									//画主要颜色
									canvas.drawLine(rect1.left , rect1.top , rect1.right , rect1.top , paint);
									canvas.drawLine(rect1.right , rect1.top , rect1.right , rect1.bottom , paint);
									canvas.drawLine(rect1.right , rect1.bottom , rect1.left , rect1.bottom , paint);
									canvas.drawLine(rect1.left , rect1.bottom , rect1.left , rect1.top , paint);
									canvas.drawLine(rect2.left , rect2.top , rect2.right , rect2.top , paint);
									canvas.drawLine(rect2.right , rect2.top , rect2.right , rect2.bottom , paint);
									canvas.drawLine(rect2.right , rect2.bottom , rect2.left , rect2.bottom , paint);
									canvas.drawLine(rect2.left , rect2.bottom , rect2.left , rect2.top , paint);
									
									imgV.setImageBitmap(bitmapCurrent);
								}catch(Exception ex) {ex.printStackTrace();}
						
						// The delay leaves the last mark on screen for a second before the result
						// image replaces it. The round ends at once, so taps in that second count
						// for nothing.
						if(GameParams.hitCount >= MAX_HIT_COUNT){
							GameParams.isGameing = false;
							new Handler().postDelayed(new Runnable(){
							    public void run() {
									showPass();
							    }
							}, 1000);
							
						}else{
							showHitCount();
						}	
	
					}else{
						// A miss pulses the picture around the touch point and adds the
						// TIME_PUNISH amount through the same clamped update as the award.
						showFailHit(event.getX(),event.getY());
						updateTime(GameParams.TIME_PUNISH);
						
						if(GameParams.isSound) MediaUtil.playFailSound(getApplicationContext());
					}
				}
				return false;
			}
		});
	
	}

	/**
	 * Decodes the downloaded picture from mOuterFileName. It returns null when the file is missing
	 * or the decoder returns null, and it closes the stream in either case.
	 */
	private Bitmap getMapFromOuter() {
		Bitmap bitmap = null;
        FileInputStream fis = null;
		try {
			fis = new FileInputStream(mOuterFileName);
			bitmap = BitmapFactory.decodeStream(fis);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}  finally{
			if (fis != null) {
	            try {
	            	fis.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
		}
		return bitmap;
	}

	/**
	 * Random mode looks up the static rectangle table by the shuffled map index, so it depends on
	 * curMapIndex and indexArr being set for the round. Weekly mode returns the downloaded array.
	 */
	private RectF[] getHitAreaObj() {
		if (mGameType==GAME_TYPE_RANDOM) {
			return HitRects.hitAreaList[indexArr[curMapIndex]];
		}
		return mHitAreaList;
	}

	private void productRandomArr() {
		// Integers are boxed into an Object array because Arrays.asList writes through to it, so
		// shuffling the list reorders tmp. For MAP_COUNT 3 the result could be {2, 0, 1}.
		Object[] tmp = new Object[GameParams.MAP_COUNT];
		indexArr = new int[GameParams.MAP_COUNT];
		
		for(int i = 0; i < GameParams.MAP_COUNT; i++){
			tmp[i] = i;
		}
		Collections.shuffle(Arrays.asList(tmp));
		for(int i = 0; i < GameParams.MAP_COUNT; i++){
			indexArr[i] = Integer.parseInt(tmp[i].toString());
		}
	}
	
	/**
	 * Any failure while starting music is swallowed, so the game runs silently instead of
	 * crashing.
	 */
	private void playMusic(){
    	if(GameParams.isMusic){
			try
			{
				MediaUtil.playMusic(getApplicationContext());
			}catch(Exception ex){ }
    	}
	}

	/**
	 * Runs on the Timer's background thread. It only lowers the time and posts message 1, because
	 * views may only be touched on the main thread, where the handler updates them.
	 */
	TimerTask timeTask = new TimerTask() {

		@Override
		public void run() {
			try {
			if(!isPause&&GameParams.isGameing)
			{ 
				if(GameParams.leftTime > 0) 
				{
					// The lock matches the one the main thread takes when it adds awards or
					// penalties, so a tick and a touch cannot lose each other's change.
					synchronized (GameParams.class) { GameParams.leftTime--; }
					Message message = new Message(); 
					message.what = 1; 
					handler.sendMessage(message); 
				}
			}
			}catch(Exception ex) {}
		}
		
	};
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may update views.
	 */
	final Handler handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg){ 

			try {
			switch (msg.what){ 
			case 1: 
				updateTime();
				break; 
			} 

			super.handleMessage(msg); 
			}catch(Exception ex){}
		} 
	}; 
	
    /**
     * Applies a time delta from a hit or miss and then refreshes the display exactly as a timer
     * tick does.
     */
    private void updateTime(int time) {
    	synchronized (GameParams.class) { GameParams.leftTime += time; }
    	updateTime();
    }
    /**
     * Shows the title, then ends the round as failed once leftTime reaches zero. Otherwise it
     * clamps time to the bar maximum. For example, with a maximum of 60, 58 seconds plus an award
     * of 5 becomes 60.
     */
    private void updateTime() {
    	try {
			showTitle();
            if(GameParams.leftTime <= 0) 
            {
            	showFail();
            }else
            {
        	    if(GameParams.leftTime <= 0) {GameParams.leftTime = 0;  pb.setProgress(0); }
        	    else{ synchronized (GameParams.class) { if(GameParams.leftTime >= pb.getMax()) {GameParams.leftTime = pb.getMax(); pb.setProgress(pb.getMax());} else pb.setProgress(GameParams.leftTime); } }
            	
        		// The ad is kept hidden for as long as a round is running.
        		domobAdView.setVisibility(View.INVISIBLE);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Both endings build the result screen first and then run the flip effect on the picture.
	 */
	private void showFail() {
		showResult(false);
		showEffect(imgV, true);
	}
	private void showPass() {
		showResult(true);
		showEffect(imgV, true);
	}

	private void showTitle() {
		// For example, 2 found of 5 with 42 seconds left reads "2/5 42s".
		txtTitle.setText(GameParams.hitCount + "/" + MAX_HIT_COUNT + " " + GameParams.leftTime + "s");
	}
	private void hideGameOver() {
		pb.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        btnExit.setVisibility(View.INVISIBLE);
		domobAdView.setVisibility(View.INVISIBLE);
		
		txtGameResult.setVisibility(View.INVISIBLE);
		txtHitResult.setVisibility(View.INVISIBLE);
	}

	private void showGameOver() {
		pb.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        btnExit.setVisibility(View.VISIBLE);
		domobAdView.setVisibility(View.VISIBLE);
		txtGameResult.setVisibility(View.VISIBLE);
		txtHitResult.setVisibility(View.VISIBLE);
	}
	/**
	 * Ends the round by clearing isGameing, which stops the timer countdown and touch handling. It
	 * replaces the picture with the game-over background. On a failed round the unsolved picture
	 * and its reflection are drawn on top.
	 */
	private void showResult(Boolean isPass){
		
		pb.setVisibility(View.GONE);
		if(GameParams.isSound) MediaUtil.playPassSound(getApplicationContext());

		GameParams.isGameing = false;
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.bg_game_over);
	    if(!isPass){
			try
			{	
				int canvas_w = img.getWidth();
				int canvas_h = img.getHeight();

	
				// Sized from the first background decoded and reused afterwards, so the background
				// resource is expected to keep the same size.
				if( bitmapResult == null){
					bitmapResult =  Bitmap.createBitmap(canvas_w, canvas_h, Bitmap.Config.RGB_565);
				}
				Canvas canvas = new Canvas(bitmapResult);
				canvas.drawBitmap(img, 0, 0, null);
				Bitmap curGirlImg;
				if(mGameType==GAME_TYPE_RANDOM){
					curGirlImg = BitmapFactory.decodeResource(getResources(), R.drawable.map_00 + indexArr[curMapIndex]);
				}else{
					curGirlImg = getMapFromOuter();
				}
				// The reflection helper keeps only the left image, so the fail screen shows a
				// single copy.
				curGirlImg = createReflectionImageWithOrigin(curGirlImg);
				Rect srcRect = new Rect(0,0,curGirlImg.getWidth(),curGirlImg.getHeight());
				
				int offsetX = canvas_h/16;
				int offsetY = canvas_h/8;
				int girlH = canvas_h;
				// Trace: for a background 800 high, offsetX is 50 and offsetY is 100. For a
				// 400×1200 reflected image, girlW is 400×800/1200 = 266, giving
				// Rect(50,100,266,800), where 266 and 800 are the right and bottom edges.
				int girlW = curGirlImg.getWidth()*girlH/curGirlImg.getHeight();
				Rect dstRect=new Rect(offsetX,offsetY,girlW,girlH);
				canvas.drawBitmap(curGirlImg, srcRect, dstRect, null);
				// If anything above throws, img still holds the plain background, which is then
				// shown instead.
				img = bitmapResult;

				
			}catch(Exception ex) {ex.printStackTrace();}
				
	    	
	    }
		
        imgV.setImageBitmap(img);
		txtTitle.setVisibility(View.INVISIBLE);
		txtPoint.setVisibility(View.INVISIBLE);
		// The format string receives the total difference count first and then the number found.
		txtHitResult.setText(String.format(getString(R.string.txtHitResult), MAX_HIT_COUNT,GameParams.hitCount));
		if(isPass) txtGameResult.setText(R.string.txtSuccess);
		else txtGameResult.setText(R.string.txtFail);
	    
	    showGameOver();
	}
	
	
	private void addAdview() {
		// The ad view floats at the bottom over the content and starts hidden. It is shown only by
		// showGameOver.
		domobAdView = AdManager.getAdView(this);
		// 设置广告条的悬浮位置,这里为底部
		FrameLayout.LayoutParams paramsAd = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsAd.gravity = Gravity.BOTTOM;
	
		addContentView(domobAdView, paramsAd);
		domobAdView.setVisibility(View.INVISIBLE);
	}
	/**
	 * Both result texts start as GONE and are centred with margins that place the hit count above
	 * the pass/fail line. They are later toggled by hideGameOver and showGameOver.
	 */
	private void addResultText() {
		txtHitResult = new TextView(this);
		txtHitResult.setVisibility(View.GONE);
		txtHitResult.setBackgroundResource(R.drawable.bg_tip_top );
		
		FrameLayout.LayoutParams  params1= new FrameLayout.LayoutParams 
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            params1.gravity = Gravity.CENTER;
            params1.topMargin=(int) (this.heightScreen/2-40);
            params1.leftMargin=(int) (this.widthScreen/2);
            
        txtHitResult.setTextAppearance(getApplicationContext(), R.style.ResultText);
        txtGameResult = new TextView(this);
        txtGameResult.setVisibility(View.GONE);
        txtGameResult.setBackgroundResource(R.drawable.bg_tip_top );
		
		FrameLayout.LayoutParams  params2= new FrameLayout.LayoutParams 
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            params2.gravity = Gravity.CENTER;
            params2.leftMargin = (int) (this.widthScreen/2);
            params2.topMargin=(int) (this.heightScreen/2+20);
            txtGameResult.setTextAppearance(getApplicationContext(), R.style.ResultText);
	    
	    addContentView(txtHitResult, params1);
	    addContentView(txtGameResult, params2);
	}
	/**
	 * The Next button sits at the bottom left and starts a new round through restartGame. It is
	 * visible only on the game-over screen.
	 */
	private void addBtnNext() {

		
		LinearLayout layBtn = new LinearLayout(this);
		layBtn.setOrientation(LinearLayout.VERTICAL); 
		FrameLayout.LayoutParams  paramsBtn= new FrameLayout.LayoutParams 
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsBtn.gravity = Gravity.BOTTOM | Gravity.LEFT;

		addContentView(layBtn,paramsBtn);

		btnNext = new Button(this);
		btnNext.setBackgroundResource(R.drawable.btn_next_game);
		layBtn.addView(btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() 
		{  
			public void onClick(View v) { 
				restartGame();
			}
		}); 
		btnNext.setVisibility(View.INVISIBLE);
	}	
	/**
	 * The Exit button sits at the bottom right and closes the activity. It is visible only on the
	 * game-over screen.
	 */
	private void addBtnExit() {
		LinearLayout layBtn = new LinearLayout(this);
		layBtn.setOrientation(LinearLayout.VERTICAL); 
		FrameLayout.LayoutParams  paramsBtn= new FrameLayout.LayoutParams 
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsBtn.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		addContentView(layBtn,paramsBtn);

		btnExit = new Button(this);
		btnExit.setBackgroundResource(R.drawable.btn_exit_game);
		layBtn.addView(btnExit);
		btnExit.setOnClickListener(new View.OnClickListener() 
		{  
			public void onClick(View v) { 
				finish();
			}
		}); 
		btnExit.setVisibility(View.INVISIBLE);
	}	
	
    /**
     * Builds a bitmap of the left half of the source with a fading mirror of that half's lower
     * part beneath it. For an 800×480 input the output is 400×720.
     */
    public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap)
    {
        final int reflectionGap = 4;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        
        // The matrix flips the lower half of the left image vertically, so the reflection starts
        // from the bottom edge.
        Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height/2, width/2, height/2, 
                matrix, false);
        
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width/2, (height/2) + height, 
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        
        canvas.drawBitmap(bitmap, 0, 0, null);
        
        Paint defaultPaint = new Paint();
        // The default Paint fills the 4-pixel gap between the image and its reflection with opaque
        // black.
        canvas.drawRect(0, height, width/2, height + reflectionGap, defaultPaint);
        
        canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
        
        Paint paint = new Paint(); 
        // The gradient runs from alpha 0x70 at the reflection's top to 0 at the bottom. With
        // DST_IN the reflection keeps only that alpha and fades out downward.
        LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0, 
                bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff, 
                Shader.TileMode.CLAMP); 
        paint.setShader(shader); 
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 

        canvas.drawRect(0, height, width/2, 
                bitmapWithReflection.getHeight() + reflectionGap, paint);
        
        return bitmapWithReflection;
    }
    
    private void loadConfig()
    {
		// Missing preferences default to music and sound on and vibration off.
		GameParams.isMusic = appCfg.sp.getBoolean(getString(R.string.cfgEnableMusic), true);
		GameParams.isSound = appCfg.sp.getBoolean(getString(R.string.cfgEnableSound), true);
		GameParams.isVibrate = appCfg.sp.getBoolean(getString(R.string.cfgEnableVibrate), false);
    }

	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Clearing isPause lets the running timer task resume counting.
		isPause = false;
		playMusic();

		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // The countdown stops because the timer task checks isPause, although the Timer thread
	    // keeps running.
	    isPause = true;
		MediaUtil.stopMusic(getApplicationContext());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops any download still in progress so it cannot start a round after the activity is
		// gone.
		if(mDownloadProgressView !=null)
			mDownloadProgressView.stop();
		// In weekly mode the timer only exists once the download succeeded.
		if(timer != null)
			timer.cancel();
		MediaUtil.stopMusic(getApplicationContext());
	}

    /**
     * Renders any drawable scaled to IMG_WIDTH by IMG_HEIGHT into a new bitmap. RGB_565 holds no
     * alpha, so transparent areas come out black.
     */
    public  static  Bitmap drawableToBitmap(Drawable drawable) {  
        Bitmap bitmap = Bitmap.createBitmap((int)AppConfig.IMG_WIDTH, (int)AppConfig.IMG_HEIGHT, Bitmap.Config.RGB_565);

        // 建立对应 bitmap 的画布  
        Canvas canvas = new Canvas(bitmap);  
        drawable.setBounds(0, 0, (int)AppConfig.IMG_WIDTH, (int)AppConfig.IMG_HEIGHT);  
        // 把 drawable 内容画到画布中  
        drawable.draw(canvas);  
        return bitmap;  
    } 

    private void showHitCount()
    {
    	// Shows the number of differences left. For example, 5 total with 2 found shows "3 ".
    	txtResult.setText(MAX_HIT_COUNT - GameParams.hitCount + " ");
    	txtResult.setVisibility(View.VISIBLE);
    	
    	int SHOW_TIME = 1200;

        AlphaAnimation myAnimation_Alpha=new AlphaAnimation(0.0f,1.0f);  
         myAnimation_Alpha.setDuration(SHOW_TIME);  //设置动画持续时间  
         myAnimation_Alpha.setRepeatCount(1); //设置重复次数 
         myAnimation_Alpha.setRepeatMode(Animation.REVERSE);
         
         // The count grows from nothing to three times its size, pivoting on its top-left corner,
         // while it fades in. Reverse repeat then plays both back.
         ScaleAnimation  myAnimation_Scale=new ScaleAnimation(0.0f,3.0f,0.0f,3.0f,
        	        Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);  
           myAnimation_Scale.setDuration(SHOW_TIME);  //设置动画持续时间  
           myAnimation_Scale.setRepeatCount(1);  //设置重复次数  
           myAnimation_Scale.setRepeatMode(Animation.REVERSE);  
           myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Alpha);
        aa.addAnimation(myAnimation_Scale);
        aa.setDuration(SHOW_TIME);  //设置动画持续时间   
        txtResult .startAnimation(aa);
        // The delayed runnable hides the count after SHOW_TIME, so it does not stay on screen
        // between hits.
        new Handler().postDelayed(new Runnable(){
            public void run() {
            	txtResult.setVisibility(View.INVISIBLE);
            }
        }, SHOW_TIME);

    }
    private void showFailHit(float x,float y)
    {
    	int SHOW_TIME = 300;

         AlphaAnimation myAnimation_Alpha = new AlphaAnimation(0.80f,1.00f);  
         myAnimation_Alpha.setDuration(SHOW_TIME);  //设置动画持续时间  
         myAnimation_Alpha.setRepeatCount(1); //设置重复次数 
         myAnimation_Alpha.setRepeatMode(Animation.REVERSE);

         // The pivot is the touch point as a fraction of the view size. For example, a tap at
         // x=240 in a 480-wide view pivots at 0.5.
         ScaleAnimation  myAnimation_Scale=new ScaleAnimation(1.00f,1.5f,1.00f,1.5f,
        		Animation.RELATIVE_TO_SELF,x/imgV.getWidth(),Animation.RELATIVE_TO_SELF,y/imgV.getHeight());  
           myAnimation_Scale.setDuration(SHOW_TIME);  //设置动画持续时间  
           myAnimation_Scale.setRepeatCount(1);  //设置重复次数  
           myAnimation_Scale.setRepeatMode(Animation.REVERSE);  
           myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
           

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Alpha);
        aa.addAnimation(myAnimation_Scale);
        aa.setDuration(SHOW_TIME);  //设置动画持续时间   
        imgV .startAnimation(aa);
    }
	
    /**
     * Rotates the view about its centre in one of two ways. When isForward is set, the two
     * Rotate3d steps are chained so the picture turns away and back. Otherwise only the second
     * step, from -90 to 0, runs as the round opens.
     */
    private void showEffect(View view, Boolean isForward){
        int mCenterX = view.getWidth() / 2;
        int mCenterY = view.getHeight() / 2;
        long dur = 500;
    	if(isForward)
    	{
        Rotate3d leftAnimation  = new Rotate3d(0, -90, 0, 0, mCenterX, mCenterY);
        Rotate3d rightAnimation = new Rotate3d(90, 0, 0, 0, mCenterX, mCenterY);
        
        leftAnimation.setFillAfter(true);
        leftAnimation.setDuration(dur);
        
        rightAnimation.setFillAfter(true);
        rightAnimation.setDuration(dur);

        // The second half starts when the first ends.
        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(rightAnimation);
            }
        });
        view.startAnimation(leftAnimation);
		}else
		{
        Rotate3d leftAnimation  = new Rotate3d(0, 90, 0, 0, mCenterX, mCenterY);
        Rotate3d rightAnimation = new Rotate3d(-90, 0, 0, 0, mCenterX, mCenterY);
        
        leftAnimation.setFillAfter(true);
        leftAnimation.setDuration(dur);
        
        rightAnimation.setFillAfter(true);
        rightAnimation.setDuration(dur);

        view.startAnimation(rightAnimation);
		}    	
    }

}
