/*
 * Process entry point that wires global state once, in onCreate. It sets the static appContext,
 * configures the image loader and opens the SQLite database. It then hands the context and
 * database to the AppContext singleton and initializes the account and feedback SDKs. The order
 * matters: initSapi reads AppConfig.debugMode, and loading AppConfig runs code that needs both
 * appContext and the AppContext context. ShareReceiveListener and DbUpgradeListener call back into
 * this instance.
 */
package com.baidu.giftplatform;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.ufosdk.UfoSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

import net.tsz.afinal.FinalDb;

public class GiftPlatformApplication  extends Application {
	private static GiftPlatformApplication instance = null;
	
	public static FinalDb database;
	public static Context appContext;
	private AppContext appState;
	
	boolean dbUpgraded = false;

	@Override
	public final void onCreate() {
		/*************************************************************
		 * 应用初始化
		 ************************************************************/
		GiftPlatformApplication.appContext = this;
		super.onCreate();
		
		Log.i("www","GiftPlatformApplication----onCreate");
		Context context = getApplicationContext();
		/*************************************************************
		 * 初始化图片缓存
		 ************************************************************/
		initImageLoader();		
		
		/*************************************************************
		 * 创建Sqlite
		 ************************************************************/
		database = FinalDb.create(context, "giftplatform.db", true,1,new DbUpgradeListener(this));
		// Only an upgrade callback fired during the create call above is seen here; when one
		// fired, dropDb is called instead of any migration.
		if (dbUpgraded) {
			database.dropDb();
			Log.i("www","GiftPlatformApplication----onCreate db.dropDb();");
		}
		
		/*************************************************************
		 * 初始化SDK
		 ************************************************************/
		appState = AppContext.getInstance();
		// Must come before initSapi, because its read of AppConfig.debugMode can trigger
		// AppConfig's static block, which reads this context.
		appState.setContext(context);
		// AppContext.database and the static field here point to the same FinalDb.
		AppContext.database = database;
		
        initSapi();
        registerShareListeners();
        UfoSDK.init(this);
	}
	
	@Override
	public final void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public final void onTerminate() {
		super.onTerminate();
	}
	
	private void initImageLoader(){
		// The disk cache lives in an imageloader subfolder of the app's private files directory,
		// with no size limit.
		File cacheDir = new File(getFilesDir().getAbsolutePath() + File.separator + "imageloader");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(500))
		.build();
		
		// The memory cache is capped at 2 MB (2 * 1024 * 1024 = 2097152 bytes) with weak
		// references. Three loader threads run tasks in FIFO order, and each image is kept at only
		// one size in memory. Images decode as RGB_565 (2 bytes per pixel) by default and fade in
		// over 500 ms.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
	    .diskCache(new UnlimitedDiskCache(cacheDir)).memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(4)
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new WeakMemoryCache())
		.memoryCacheSize(2 * 1024 * 1024)
		.defaultDisplayImageOptions(options)
		.build();

		// Published through AppContext so other code reaches the loader from there.
		AppContext.imageLoader = ImageLoader.getInstance();
		AppContext.imageLoader.init(configuration);
	}

    /********************************************************
     * SDK相关
     ********************************************************/
	final void initSapi() {
        // Package-private so ShareReceiveListener can rerun it; each call builds a fresh
        // configuration and re-initializes SapiAccountManager with it.
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(this)
        .setProductLineInfo(
                "baidu_game_packs",
                "YOUR_APP_ID",
                "YOUR_APP_SIGN_KEY")
        .fastLoginSupport(
                FastLoginFeature.SINA_WEIBO_WEBVIEW,FastLoginFeature.TX_QQ_WEBVIEW)
        .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
        .debug(AppConfig.debugMode)
        .build();
        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    /*********************************************
     * SDK分享账号处理相关
     *********************************************/
    private void registerShareListeners() {
        // Two separate listener instances are registered, one per share callback, and both rerun
        // initSapi.
        SapiAccountManager.registerSilentShareListener(new ShareReceiveListener(this));
        SapiAccountManager.registerReceiveShareListener(new ShareReceiveListener(this));
    }
}
