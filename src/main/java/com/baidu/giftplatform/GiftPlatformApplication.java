package com.baidu.giftplatform;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.a.a.a.b.a.c;
import com.a.a.b.c.b;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

import java.io.File;

import net.tsz.afinal.FinalDb;

/**
 * Application entry point. onCreate fills the static database, image loader and context that the
 * rest of the app reads through AppContext.
 */
public class GiftPlatformApplication  extends Application {
	private static GiftPlatformApplication instance = null;
	
	public static FinalDb database;
	public static Context appContext;
	private AppContext appState;
	
	boolean dbUpgraded = false;

	/**
	 * appContext is assigned first because AppConfig's path fields read it as soon as that class
	 * loads, and loading AppConfig without it throws.
	 */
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
		// DbUpgradeListener sets dbUpgraded from inside FinalDb.create, so this check is only
		// meaningful after that call returns.
		if (dbUpgraded) {
			database.dropDb();
			Log.i("www","GiftPlatformApplication----onCreate db.dropDb();");
		}
		
		/*************************************************************
		 * 初始化SDK
		 ************************************************************/
		appState = AppContext.getInstance();
		// This must run before initSapi. Reading AppConfig.debugMode there loads AppConfig, whose
		// static block fetches the context from AppContext.
		appState.setContext(context);
		AppContext.database = database;
		
        initSapi();
        registerShareListeners();
        com.baidu.ufosdk.a_2.a(this);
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
		File cacheDir = new File(getFilesDir().getAbsolutePath() + File.separator + "imageloader");
		com.a.a.b.c_2 options = new com.a.a.b.d_2()
		.a(Bitmap.Config.RGB_565)
		.a(true)
		.b(true)
		.a(new b(500))
		.a();
		
		f_2 configuration = new com.a.a.b.g(this)
	    .a(new com.a.a.a.a.a.b(cacheDir)).a(480, 800)
		.a(3)
		.b(4)
		.a(com.a.a.b.a.b.FIFO)
		.a()
		.a(new c())
		.c(2 * 1024 * 1024)
		.a(options)
		.b();

		// The shared loader is configured once here, before any view asks AppContext for it.
		AppContext.imageLoader = e_2.a();
		AppContext.imageLoader.a(configuration);
	}

    /********************************************************
     * SDK相关
     ********************************************************/
	final void initSapi() {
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
        // Each listener keeps a reference to the application so it can call back into it.
        SapiAccountManager.registerSilentShareListener(new SilentShareListener(this));
        SapiAccountManager.registerReceiveShareListener(new ShareReceiveListener(this));
    }
}
