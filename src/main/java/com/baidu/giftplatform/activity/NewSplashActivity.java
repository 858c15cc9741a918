/*
 * Runs the launch screen: unless the launching intent carries a true SplashGone extra, it
 * reconciles the stored AppInfo table with the apps installed on the device. It uses the AppIsGame
 * table, seeded from a built-in package list when it holds 50 rows or fewer, to decide which
 * installed apps are saved directly and which are sent to the server through IsGameRequest. That
 * work runs synchronously in onCreate, and then splashRunnable is posted on AppContext.handler
 * with a 4 second delay. With SplashGone set, it opens HomeActivity and finishes at once.
 * onDestroy cancels the pending runnable and any match request still running.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.requests.IsGameRequest;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 启动页：未指定SplashGone时同步本机应用列表并延时4秒；否则直接进入首页。
 */
public class NewSplashActivity extends BaseSplashActivity {

	/**
	 * Delay in milliseconds before splashRunnable runs; 4000 gives the 4 second splash.
	 */
	private int splashDelayMs = 4000;
	/**
	 * Filled from the SplashGone intent extra in onCreate; false keeps both the splash and the app
	 * sync.
	 */
	private Boolean splashGone = false;
	/**
	 * Built with this activity as its argument; posted in onCreate, then removed and nulled in
	 * onDestroy.
	 */
	Runnable splashRunnable = new SplashJumpRunnable(this);

	/**
	 * Every AppIsGame row, read in syncAppList and used to sort installed apps before the server
	 * match.
	 */
	private List<AppIsGame> gameList;
	/**
	 * AppInfo rows stored before this launch, compared against installed apps so uninstalled ones
	 * can be dropped.
	 */
	private List<AppInfo> savedApps;

	private void saveDefaultGameList() {
		// Package names treated as games when the AppIsGame table needs seeding; each becomes one
		// row with the game flag set.
		String[] pkgNames = { "com.gameley.tar2.baidu", "air.au.com.metro.DumbWaysToDie",
				"air.com.benyhe.BlackBeltFree", "air.com.freshplanet.games.SongPopPremium",
				"air.com.sinetimes.redwar.europe.new", "air.e2applets.ironpants", "air.killerescape",
				"ca.roofdog.pocketmine", "cn.konami.contraevo", "cn.mobage.g12000119.a91",
				"com.FireproofStudios.TheRoomHumble", "com.TeamWEAVER.DreamOcean", "com.androidemu.leo",
				"com.auer.rbsummer.zhtw", "com.batteryacid.jamcity", "com.berkbox.tigerlite",
				"com.bluefir.GrannySeason.zs91", "com.bravogamestudios.daredevilriderfull", "com.cage.game.cretaceous",
				"com.candyrufusgames.survivalcraft", "com.carrot.carrotfantasy",
				"com.chillingo.thiscouldhurtfree.android.row", "com.chillingo.tinytroopersfree.android.row",
				"com.clius.realparking3d", "com.colourlive.kuaidaoqieshuiguosan",
				"com.com2us.demonicsavior.normal.freefull.google.global.android.common",
				"com.com2us.inotia4.normal.freefull.google.global.android.common", "com.crescentmoongames.aralon",
				"com.crescentmoongames.monkeyboxing", "com.crescentmoongames.ravensword2",
				"com.demiurgestudios.irvinelive1", "com.devm.extremeforklifting", "com.disney.jellycar3_GOO",
				"com.disney.troz", "com.doodle.cheesetower", "com.doraemon.doraemonRepairShopSeasons",
				"com.dotemu.neogeo.mslugx", "com.droidhen.fruit", "com.duellogames.islash",
				"com.ea.game.pvz2_row.normal", "com.ea.games.nfs13_row.normal", "com.ea.games.simsfreeplay_row.normal",
				"com.ea.tetrisblitz_na", "com.ezjoynetwork.gardenmania", "com.ezjoynetwork.petpop",
				"com.fde.avpevolution", "com.feelingtouch.dragonwarcraft", "com.fgol.HungrySharkEvolution.normal",
				"com.fighter.activity", "com.forever.iesabel", "com.frogmind.badland.normal",
				"com.frozenlogicstudios.swampadventuredeluxe", "com.funzio.crimecity",
				"com.gameloft.android.ANMP.GloftA8HM", "com.gameloft.android.ANMP.GloftA8HM.normal",
				"com.gameloft.android.ANMP.GloftD4HM.normal", "com.gameloft.android.ANMP.GloftGGHM.normal",
				"com.gameloft.android.ANMP.GloftHOHM", "com.gameloft.android.ANMP.GloftIMHM",
				"com.gameloft.android.ANMP.GloftM4HM.normal", "com.gameloft.android.ANMP.GloftMMHM.hd",
				"com.gameloft.android.ANMP.GloftR2HM", "com.gameloft.android.ANMP.GloftWBHM",
				"com.gameloft.android.ANMP.GloftZOHM.normal", "com.gameloft.android.GAND.GloftONHM",
				"com.gameloft.android91.gand.glofta7nd", "com.gamevil.colosseumheroes.marketfree",
				"com.gamevil.dof.global", "com.gamevil.doz.global", "com.gamevil.zenonia4.global.cn",
				"com.gamevil.zenonia5.chukong", "com.glu.ckzombies2", "com.glu.contractkiller2.zh_91",
				"com.glu.deerhunt2", "com.glu.dragonslayer", "com.glu.epicheroes", "com.glu.flcn_new",
				"com.glu.gladiator2.jb", "com.glu.modwarsniper", "com.glu.samuzombie2.cnmm", "com.gree.bfherorun.jb",
				"com.hakuna.DerbyDash3D", "com.halfbrick.colossatron.jb", "com.halfbrick.fruitninjapib",
				"com.halfbrick.fruitninjavsskittles", "com.halfbrick.jetpackjoyride", "com.happyelements.AndroidAnimal",
				"com.hg.aotl", "com.ielfgame.blade3", "com.ifreyrgames.starwarfare", "com.igs.mjstar31",
				"com.imangi.templerun2", "com.imangi.templerun2.normal", "com.imangi.templerun22",
				"com.imangi.templerunzh", "com.ironhidegames.android.kingdomrushfrontiers", "com.julian.fastracing.jb",
				"com.jumpgames.pacificrim", "com.kabam.ff6android:速度与激情6", "com.kamitu.drawsth.standalone.free.android",
				"com.kiloo.subwaysurf", "com.kiloo.subwaysurf.cn", "com.kiloo.subwaysurf.normal",
				"com.kizstudios.critterescape", "com.kunpo.baba91", "com.limbic.ac130,normal", "com.lk.wzzj.nd",
				"com.locojoy.nd91.immt_a_chs", "com.locojoy.nd91.immt_a_chs.standard",
				"com.lonedwarfgames.tanks.androidpaid", "com.madhead.tos.zh", "com.madmenace.gravestompers",
				"com.mediocre.grannysmith", "com.mobblesgames.mobbles", "com.mojang.minecraftpe", "com.movier.crazy",
				"com.naturalmotion.csrracing", "com.nd.zhancangqiong", "com.nekki.shadowfight",
				"com.nexonmobile.maplelive.googleplay", "com.nextgenreality.minimoto", "com.nhncorp.skundeadgr",
				"com.noodlecake.dreamofpixels", "com.nubee.valkyriecrusade", "com.outfit7.mytalkingtomfree",
				"com.outfit7.mytalkingtomfree.jb", "com.paladin.defencehero2play", "com.pastagames.ro1mobile",
				"com.pikpok.turbo", "com.popcap.pvz_na", "com.psychopath.killgenrebeta", "com.qqgame.hlddz",
				"com.quantumsquid.VeggieSamurai", "com.ratrodstudio.driftmania2", "com.redantz.game.ninja",
				"com.rockstargames.gtavc", "com.roguerocketgames.sushichop", "com.rovio.BadPiggies",
				"com.rovio.angrybirdsgo.normal", "com.rovio.angrybirdsrio", "com.roviostars.tinythief",
				"com.schoolofgames.youaresurrounded_free", "com.sega.sonicdash.normal",
				"com.sidheinteractive.sif.DR.normal", "com.skyjetinter.chaoslite", "com.smartplayland.tunesholic",
				"com.snailfighter.game.bigtower", "com.snkplaymore.kof2012q", "com.softstar.Richman.normal",
				"com.square_enix.chaosrings2gp", "com.supercell.clashofclans", "com.supercell.hayday",
				"com.t2ksports.nba2k13android", "com.t2ksports.nba2k14android", "com.t2ksports.nba2k15android",
				"com.tencent.feiji", "com.tencent.game.SSGame", "com.tencent.game.rhythmmaster", "com.tencent.nmrq",
				"com.tencent.pao", "com.tencent.ttx5", "com.the9dcn.deadrageprologue", "com.thegamebakers.squids",
				"com.threedmethods.cryptickingdomshd", "com.timecast.FaceForAll", "com.tinyco.village",
				"com.tommisaalasti.deadlybullet", "com.touchportalgames.zombies", "com.touchten.infinitesky",
				"com.tov.google.ben10Xenodrome", "com.tq.knights", "com.upbeatgames.snowboardracing",
				"com.uppercut_games.snowjinks", "com.vividgames.realboxing.normal", "com.vividgames.skijumping2012",
				"com.wbr.wildman", "com.westriversw.RWS.cn", "com.wonderwoodgames.musclerun", "com.x3m.tx3.normal",
				"com.yingzheng.cutcutboom", "com.yinhan.hunter", "com.yodo1.ctrexperiments.DANGLE_01", "excel.sgs",
				"gamead.CheeseFighter", "jp.co.capcom.android.bio4_LGUplus0119",
				"jp.co.capcom.android.sf4_no_compress_googleplay", "jp.wemade.lollipop", "kr.co.playbean.samkuk",
				"net.goroid.theend", "net.gree.android.pf.greeapp57201a", "net.gree.android.pf.greeapp57503a",
				"net.kairosoft.android.pirate_ja.jb", "net.mobigame.zombietsunami", "net.mobigame.zombietsunami.normal",
				"net.zhuoweizhang.mcpelauncher.pro", "org.cocos2dx.FishingJoy2", "org.funship.findsomething.channel_91",
				"org.orangenose.games", "qmax.game.ponpon1.cn", "sh.lilith.dgame" };
		// Local list, separate from the gameList field; syncAppList reads the table again
		// afterwards to fill the field.
		List<AppIsGame> gameList = new ArrayList<AppIsGame>();
		for (int i = 0; i < pkgNames.length; i++) {
			AppIsGame game = new AppIsGame();
			game.setPackageName(pkgNames[i]);
			game.setGame(true);
			gameList.add(game);
		}
		// All rows go to the database in one save call; the list is then cleared because only the
		// stored rows are used later.
		AppContext.database.save(AppIsGame.class, gameList);
		gameList.clear();
	}

	private void startMatchRequest() {

		// Keeps at most one match request per activity until onDestroy sets matchRequest back to
		// null.
		if (matchRequest == null) {
			
			com.baidu.mobstat.StatService.onEvent(AppContext.getInstance().getContext(), "start_match",
					"匹配本机app次数");
			// Built from localApps as left by syncAppList, so it holds only installed apps with no
			// matching game-table row.
			matchRequest = new IsGameRequest(localApps);
			matchRequest.StartRequest(new SplashIsGameCallback(this));
		}
	}

	/**
	 * Returns true when the AppIsGame table should be seeded: only a count above 50 returns false,
	 * so 50 rows gives true and 51 gives false, while a null result or any exception during the
	 * query also leaves true.
	 */
	private boolean needsGameListSeed() {

		boolean needNew = true;
		try {
			DbModel result = AppContext.database.findDbModelBySQL("select count(*) as number from AppIsGame");
			if (result != null) {
				int number = result.getInt("number");
				if (number > 50) {
					needNew = false;
				}
			}

		} catch (Exception e) {
			
		}
		return needNew;
	}

	/**
	 * Reconciles stored apps with installed apps and decides whether a server match is needed;
	 * gameList, savedApps and localApps must all be loaded first, and step 5 shrinks localApps in
	 * place before step 6 reads its size.
	 */
	public void syncAppList() {

		//若游戏厅表中数据不足，则插入默认游戏厅列表
		if(needsGameListSeed()){
			// Seeding runs before the findAll below, so the freshly saved rows are included in
			// gameList.
			saveDefaultGameList();
		}
		
		
		// 1.获取本地游戏厅列表;
		this.gameList = AppContext.database.findAll(AppIsGame.class);
		// 2.获取已有app表;
		this.savedApps = AppContext.database.findAll(AppInfo.class);
		// 3.获取本机列表;
		this.localApps = PackageUtils.listInstalledApps(AppContext.getInstance().getContext());

		// 4.删除已有列表中已卸载的应用
		for (int i = 0; i < savedApps.size(); i++) {
			// Linear search over installed apps for each saved app, so the cost grows with the
			// product of the two list sizes.
			boolean isInstalled = false;
			for (int j = 0; j < localApps.size(); j++) {
				if (savedApps.get(i).getPackageName().equals(localApps.get(j).getPackageName())) {
					isInstalled = true;
					break;
				}
			}
			if (!isInstalled) {

				// Single quotes in the package name are doubled before the where clause is built,
				// as SQL string literals require.
				AppContext.database.deleteByWhere(AppInfo.class,
						"packageName='" + savedApps.get(i).getPackageName().replace("'", "''") + "'");
			}
		}

		// 5.游戏厅中已有的本机应用不再提交服务器匹配;
		for (int i = 0; i < localApps.size(); i++) {
			for (int j = 0; j < gameList.size(); j++) {
				if (gameList.get(j).getPackageName().equals(localApps.get(i).getPackageName())) {

					// 已有app中不存在;
					if (AppContext.database
							.findAllByWhere(AppInfo.class,
									"packageName='" + localApps.get(i).getPackageName().replace("'", "''") + "'")
							.size() == 0) {

						// 标记为游戏的才加入表中
						if (gameList.get(j).isGame()) {
							// Only apps flagged as games in the game table and not already stored
							// are saved; an unflagged match is still removed from matching below.
							AppInfo info = localApps.get(i);
							AppContext.database.save(info);
						}
					}
					// 从待匹配列表中移除
					localApps.remove(i);
					i--;
					break;
				}
			}
		}

		// 6.服务器匹配;
		if (localApps.size() != 0) {

			// 提交给服务器匹配礼包;
			startMatchRequest();
		} else {
			// 待匹配应用为空;
			AppFilter.needMatch = false;
		}

	}

	/**
	 * The layout is set before the branch, so both paths use it; with SplashGone false,
	 * syncAppList and its database work run on the main thread before the delayed jump is
	 * scheduled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("www", "onCreate----11");
		Intent intent = getIntent();
		// A missing extra reads as false, so a plain launch shows the splash.
		splashGone = intent.getBooleanExtra("SplashGone", false);
		setContentView(R.layout.activity_new_splash);
		if (!splashGone) {
			// 未跳过启动页时需要执行的操作
			syncAppList();
			com.baidu.mobstat.StatService.onEvent(this, "start_actvie_2", "冷启动次数");
			AppContext.handler.postDelayed(splashRunnable, splashDelayMs);

		} else {

			// Skipping the splash also skips syncAppList, so this path makes no match request.
			Intent newIntent = new Intent(NewSplashActivity.this, HomeActivity.class);
			startActivity(newIntent);
			finish();

		}
		Log.i("www", "onCreate----22");
	}

	@Override
	protected void onDestroy() {
		// Removal must use the reference before it is nulled below; without it, the runnable could
		// still run after the activity is destroyed.
		AppContext.handler.removeCallbacks(splashRunnable);
		if (splashRunnable != null) {
			splashRunnable = null;
		}
		if (matchRequest != null) {
			// Stops a request still in flight; clearing the field matches the null check in
			// startMatchRequest.
			matchRequest.breakHttpTask();
			matchRequest = null;
		}
		super.onDestroy();
	}

}
