/*
 * Runs the main screen of a video app: a four-page ViewPager of search, favourites, best and likes
 * fragments, a scrolling row list of new releases built from fixed data, a banner ad, and buttons
 * that drive the floating player window whose view, window manager, top bar and YouTube player
 * live in LanzadorActivity's static fields. Much of the state sits in public static fields, so
 * services and fragments can read and flip the same flags (ventanaAbierta, bloqueado, dentro,
 * isFull) and can click the static buttons to run code here. Lock mode pins the floating window to
 * the top, hides the action bar and dims the screen until the ivDesbloq handle is dragged past
 * half the display width. The player's fullscreen callback goes through ponerFull and quitarFull,
 * which rebuild the overlay's layout params. Yes/no flags kept in three stores under key 1 decide
 * whether the rating dialog, the lock message and the PopUpNoBack service appear.
 */
package com.obtevex.gratis.tfilmss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import objetos.Locks;
import objetos.Video;
import objetos.Votos;

/**
 * Extends FragmentActivity so the ViewPager can host support fragments, and listens for YouTube
 * player fullscreen changes so onFullscreen can resize the floating overlay window along with the
 * player.
 */
@SuppressLint("NewApi")
public final class PrinActivity extends FragmentActivity implements
		YouTubePlayer.OnFullscreenListener  {
	/**
	 * Holds whichever objetos.Error was built last; buscarBack and modificarBack replace it on
	 * every call, so it only reflects the most recent lookup.
	 */
	public static objetos.Error error = null;

	/**
	 * Page flags: after each onPageScrolled or menu selection exactly one of these four is true;
	 * search is the starting page.
	 */
	public static boolean enBuscar = true;
	public static boolean enFav = false;
	public static boolean enMejores = false;
	public static boolean enLikes = false;
	public static int cancionActual = 0;
	public static Context con;
	/**
	 * Static string shared across instances; mostrarBanner declares a local of the same name, so
	 * its counter does not go through this field.
	 */
	public static String numero ="";
	public static List<Video> listaRep;
	/**
	 * History of visited page titles, each stored once because every add is guarded by contains;
	 * onBackPressed walks it from the end. Being static, it outlives a recreated activity.
	 */
	public static List<String> paginas = new ArrayList<String>(); 
	public static boolean enLista = false;
	/**
	 * Action bar title view when the platform id resolves, otherwise a detached TextView so
	 * setText calls still succeed without showing anything.
	 */
	private TextView title;
	public static boolean grande = true;
	/**
	 * Display size in pixels, read once in inicializar; ponerFull uses its own locals of the same
	 * names and leaves these alone.
	 */
	public static int width = 0;
	public static int height = 0;
	/**
	 * Size of the floating window in its normal, non-fullscreen state; quitarFull rebuilds the
	 * overlay at anchoGrande by altoGrande plus the top bar height.
	 */
	public static int anchoGrande = 0;
	public static int altoGrande = 0;
	public static int anchoPequ = 0;
	public static int altoPequ = 0;
	public static int alturaBarra = 0;
	/**
	 * True while the floating player window is open; it gates the banner, the rating dialog, lock
	 * mode and what Home and Back do. onResume clears it.
	 */
	public static boolean ventanaAbierta = false;
	public static boolean deVuelta = false;
	public static int contOnResume = 0;
	/**
	 * Intent for Reproductor, created once and reused; btReproducir overwrites its nombreVideo
	 * extra on each click.
	 */
	public static Intent i;
	private LinearLayout llEstrenos;
	public static int tiempo = 0;
	public static int contList = 0;
	/**
	 * Set in inicializar when the display width is at least 450 pixels.
	 */
	public static boolean movilGrande = false;
	/**
	 * True while lock mode is on; Home then pulls the task back to the front and Back does nothing
	 * unless a page can be popped.
	 */
	public static boolean bloqueado = false;
	public static int contNext = 0;
	public static int contPrev = 0;
	/**
	 * True while the YouTube player is fullscreen; the first Back press leaves fullscreen instead
	 * of navigating.
	 */
	public static boolean isFull = false;
	/**
	 * Set when the player enters fullscreen and cleared 500 ms after leaving it, through the
	 * vieneDeTrans path in onFullscreen.
	 */
	public static boolean deteccionFull = false;
	public static boolean esperar = false;
	public static Button btCerrarService;
	public static ImageView btResize; 
	public static ImageView ivPatra;
	public static ImageView ivFull;		
	public static ImageView ivIcono;
	public static ImageView btCerrar;
	public static ImageView ivPlay; 
	public static ImageView ivPalante; 
	/**
	 * Tracks whether btAlCarajo has sent the task to the back; onResume resets it, so the next
	 * click sends it back again.
	 */
	public static boolean fuera = false;
	public static SeekBar sbVol;	
	public static SeekBar sbTiempo;
	private ImageView ivDesbloq;
	public static WindowManager.LayoutParams parametrosWindowsFull;
	public static LayoutInflater viFull;
	public static View viewFull;
	public static ProgressBar pbLoadVideo;
	public static TextView tvNombreVideo;
	public static RelativeLayout rlMensajeLock;
	private ImageView ivCerrarMLock;
	/**
	 * Both are set before this activity finishes from Home, Back or cerrarServicio; inicializar
	 * sets salidaBack to false once setup is done.
	 */
	public static boolean salir = false;
	public static boolean salidaBack = true;
	private CheckBox cbLock;
	public static boolean errorDuro = false;
	public static AudioManager audioManager;
	private Button btAyudaA;
	public static Button btCambiarBanner;
	private Button btCompartirA;
	public static ViewGroup rLayout;
	public static ImageView btLockVentana;
	public static LinearLayout llBack;
	public static RelativeLayout rlBotones;
	public static Button btReproducir;
	public static FrameLayout fmBarra;
	public static LinearLayout adContainer;
	public static int alturaAdContainer = 0;
	/**
	 * Whether a banner is meant to be shown; btCambiarBanner toggles on it, and mostrarBanner sets
	 * it true even when the window is open and no ad is added.
	 */
	public static boolean bannerAbierto = true;
	/**
	 * Set when the activity was opened with a single shared video link in
	 * LanzadorActivity.videoIndividual.
	 */
	public static boolean individual = false;
	/**
	 * Service intent checked in inicializar, cerrarServicio and onDestroy; when it is non-null it
	 * is stopped directly instead of searching running services.
	 */
	public static Intent service; 
	public static View view;
	public static TextView tvTiempoTotal;
	public static TextView tvTiempo;
	public static Button btAlCarajo;
	public static Button btSacarLock;
	public static Button btMostrarVentana;
	public static HomeWatcher mHomeWatcher;
	/**
	 * False once Home or Back has put the app in the background, true again in onResume; ponerFull
	 * takes its delayed path while it is false.
	 */
	public static boolean dentro = true;
	public static Intent serviceBack;
	private ViewPager pager;
	Fragment fragment_byTag;
	/**
	 * Set when a task of this package was found and moved to the front by moveToFront or by the
	 * delayed retry in moveToFrontWithRetry.
	 */
	public static boolean fullConseguido = false;

	/**
	 * Loaded in inicializar; lock and unlock fade the top bar and the llBack overlay with them.
	 */
	public Animation fadeIn; 
	public Animation fadeOut;

	Votos votos = null;
	Locks locks = null;
	/**
	 * Counts onPageScrolled callbacks; the best-list reload only runs once more than two have
	 * happened.
	 */
	private int movimiento = 0;
	private ContentResolver cResolver;
	private Window window;
	public static WindowManager.LayoutParams parametrosWindows;
	/**
	 * Last brightness read from system settings, 0 until the first successful read; bajarBrillo
	 * writes it back even when the read failed.
	 */
	private int brightness;
	/**
	 * Brightness mode saved by bajarBrillo and restored by subrBrillo; starts as automatic, which
	 * is also the fallback when the mode cannot be read.
	 */
	private int modoBrillo = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	private boolean enApp = true;
	/**
	 * Counts onResume calls; the rating dialog is offered on the 2nd and on every multiple of 5.
	 */
	private int contEntradas = 0;
	private String todo = "";
	private LikesActivity likes;

	/**
	 * Builds the screen, then publishes this instance as the shared context.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the music stream, the same one the sbVol seek bar reads and
		// writes in initControls.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_prin);

		inicializar();
		// con is assigned only after inicializar returns, so code reached from inicializar that
		// reads PrinActivity.con sees the previous instance's context, or null on first launch.
		con = this;
	}

	/**
	 * Wires every view and listener, creates the flag stores, registers the screen receiver and
	 * home watcher, parses a shared video link if there is one and fills the pager; it must run
	 * after setContentView because it looks up views by id.
	 */
	@SuppressLint("NewApi")
	private void inicializar() {

		// cResolver and window are needed by the brightness methods, which lock mode can call at
		// any later point.
		cResolver = this.getContentResolver();
		window = this.getWindow();

		LanzadorActivity.anuncioMostrado = true;
		LanzadorActivity.noMostrarAnuncio = true;

		// btCerrarService still refers to the button of an earlier instance here, since this
		// instance assigns it further down; its click runs cerrarServicio on that older instance.
		if (PopUp.serviceAbierto == false){
			if (service  != null) btCerrarService.performClick();
		}


		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE)); 
		Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/orange.ttf");

		// Looks up the platform's own id for the action bar title; 0 means it was not found, and
		// then colour and font are skipped.
		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

		if (actionBarTitleId > 0) {
			title = (TextView) findViewById(actionBarTitleId);

			if (title != null) {
				title.setTextColor(Color.rgb(30,133,125));
				title.setTypeface(tf);
			}
		}
		// Without that view the titles go to one that isn't shown.
		if (title == null) title = new TextView(this);

		// Each of these creates its store with the value no under key 1 only when its database
		// file is missing, so later reads of key 1 find a row.
		crearBBDD();
		crearBBDDLock();
		crearBBDDBack();
		// One receiver registered under two filters; the single unregisterReceiver call in
		// onDestroy drops both registrations.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_USER_PRESENT));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));

		llEstrenos = (LinearLayout) findViewById(R.id.llEstrenos);
		// Needs llEstrenos assigned on the line above, because each release row is added to it.
		crearListaEstrenos();

		ivDesbloq = (ImageView) findViewById(R.id.ivDesbloq);
		rLayout = (ViewGroup) findViewById(R.id.rLayout);

		rlMensajeLock = (RelativeLayout) findViewById(R.id.rlMensajeLock);
		ivCerrarMLock = (ImageView) findViewById(R.id.ivCerrarAviso);

		ivCerrarMLock.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// With the box ticked, the Locks store gets si under key 1, and bloquearMovil
				// stops showing this message.
				if (cbLock.isChecked()) modificarNovolver();
				rlMensajeLock.setVisibility(View.INVISIBLE);

			}});

		adContainer=(LinearLayout)findViewById(R.id.adContainer);

		btCambiarBanner = (Button) findViewById(R.id.btCambiarBanner);
		btCambiarBanner.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles the banner: cerrarBanner empties the ad container, mostrarBanner adds a
				// new AdView.
				if (bannerAbierto) cerrarBanner();
				else 

					mostrarBanner("ca-app-pub-0000000000000000/0000000000");

			}});

		btCompartirA = (Button) findViewById(R.id.btCompartirA);
		btCompartirA.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Shares a plain-text recommendation with the store page link through the system
				// chooser.
				String texto= getString (R.string.textoRecomendar);
				String enlace="https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,texto + " " + enlace);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, getString(R.string.tituloRecomendar)));

			}});

		btAyudaA = (Button) findViewById(R.id.btVotoA);
		btAyudaA.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the rating dialog; apareceVentana shows it only when not yet voted and no
				// floating window is open.
				apareceVentana();

			}});



		// The home watcher reports Home presses while this activity is alive; startWatch must
		// follow the listener setup.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new com.obtevex.gratis.tfilmss.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				dentro = false;

				// With the window open and unlocked, Home leaves the activity in the background
				// and starts PopUpNoBack unless the Error store already holds si.
				if (ventanaAbierta && !bloqueado){
					if (buscarBack().equals("no")) {

						serviceBack  = new Intent(getApplicationContext(), PopUpNoBack.class);
						startService(serviceBack);
					}}
				// In lock mode Home is countered by bringing this package's task back to the
				// front.
				if (bloqueado) moveToFrontWithRetry();

				// With no floating window and no lock, Home closes this activity.
				if (ventanaAbierta == false){
					if (bloqueado == false){
						dentro = false;
						salidaBack = true;
						salir = true;
						dentro = false;
						finish();}}
			}


			@Override
			public void onHomeLongPressed() {  

			}
		});
		mHomeWatcher.startWatch();


		salidaBack = false;

		btAlCarajo = (Button) findViewById(R.id.btAlCarajo);
		btAlCarajo.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each click alternates between moving the task to the back and bringing it
				// forward; the flag is only set on the way out and cleared in onResume.
				if (fuera) volverDelCarajo();
				else {
					mandarAlCarajo();
					fuera = true;}

			}});

		cbLock = (CheckBox) findViewById(R.id.cbAviso);
		// Installs the drag handler on ivDesbloq, which must already be looked up above.
		desbloquear();
		// Replaces the shared window manager with this activity's; every later updateViewLayout on
		// LanzadorActivity.ll goes through it.
		LanzadorActivity.wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = LanzadorActivity.wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		// A display narrower than 250 pixels is forced into landscape.
		if (width < 250) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


		// Seeds the page history with the page whose flag is set, usually search on first launch.
		if(enBuscar){
			String pag = getString (R.string.buscar);
			if (!paginas.contains(pag)) paginas.add(pag);
		}else if(enFav){
			String pag = getString (R.string.favorito);
			if (!paginas.contains(pag)) paginas.add(pag);
		}else if(enMejores){
			String pag = getString (R.string.losmejores);
			if (!paginas.contains(pag)) paginas.add(pag);
		}else if(enLikes){
			String pag = getString (R.string.like);
			if (!paginas.contains(pag)) paginas.add(pag);
		}

		llBack = (LinearLayout) findViewById(R.id.llBack);
		// An empty click listener makes llBack clickable, so touches on the overlay are consumed
		// instead of reaching the views under it.
		llBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {


			}});

		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);



		if (width >= 450) movilGrande = true;
		else movilGrande = false;

		btReproducir = (Button) findViewById(R.id.btReproducir);
		btReproducir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting playback removes a loaded banner and marks it closed.
				if ((adContainer != null)&&(adContainer.getChildCount() > 0)){adContainer.removeAllViews();
				bannerAbierto = false;}
				// The video id is passed as the nombreVideo extra on a reused intent.
				if (i == null) i = new Intent(getApplicationContext(), Reproductor.class);
				i.putExtra("nombreVideo", LanzadorActivity.videoId);
				startActivity(i);

			}});
		// A non-empty shared link is reduced to a bare video id before playback starts.
		if (!LanzadorActivity.videoIndividual.equals("")){

			if (LanzadorActivity.videoIndividual.contains("youtu.be")){
				// youtu.be links keep the last path segment and cut it at the first ? or &; a link
				// ending in /abc123?t=5 gives abc123.
				String[] cachos = LanzadorActivity.videoIndividual.split("/");
				
					LanzadorActivity.videoId =  cachos[cachos.length-1].split("[?&]")[0];
					
				}else if (LanzadorActivity.videoIndividual.contains("youtube.com")){
					// youtube.com links keep the text after the last v= and cut it at the first ?
					// or &; watch?v=abc123&list=x gives abc123. A link matching neither form
					// leaves videoId as it was.
					String[] cachos = LanzadorActivity.videoIndividual.split("v=");
					
						LanzadorActivity.videoId = cachos[cachos.length-1].split("[?&]")[0];
						
					}



			
			individual = true;
			// An open floating window is removed before the single video plays.
			if (ventanaAbierta) LanzadorActivity.wm.removeView(LanzadorActivity.ll);

			deVuelta = false;
			TransActivity.reproducir = true;
			// Relies on the btReproducir listener set above, so this must stay after that setup.
			btReproducir.performClick();

		}

		btCerrarService = (Button) findViewById(R.id.btCerrarService);
		btCerrarService.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stops the floating window service, or finishes this activity when the service
				// runs without a window.
				cerrarServicio();

			}});

		btMostrarVentana = (Button) findViewById(R.id.btMostrarVentana);
		btMostrarVentana.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				apareceVentana();

			}});

		btSacarLock = (Button) findViewById(R.id.btSacarLock);
		btSacarLock.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles lock mode; locking first shows a centred notice.
				if (bloqueado) desbloquearMovil();
				else{
					Toast t = Toast.makeText(getApplicationContext(), getString (R.string.bloqueando), 2000);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					bloquearMovil();	}

			}});

		pager = (ViewPager) findViewById(R.id.pager);

		//create the fragment adapter and pass in the fragment manager.
		final MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());

		// Keeps the title, page flags and page history in step with the pager.
		pager.setOnPageChangeListener(new OnPageChangeListener(){

			@Override
			public void onPageSelected(int pos) {
				// Page indices follow the order fragments are added below: 0 search, 1 favourites,
				// 2 best, 3 likes.
				if (pos==0)title.setText(getString (R.string.buscar));
				else if (pos==1)title.setText(getString (R.string.favorito));
				else if (pos==2)title.setText(getString (R.string.losmejores));
				else if (pos==3)title.setText(getString (R.string.like));
				// When any fragment has flagged a favourites change, all lists reload and the
				// flags are cleared, so the reload happens once per change.
				if (FavoritosActivity.envioFav || BuscarActivity.envioFav || MejoresActivity.envioFav){
					BuscarActivity.btLeerFavs.performClick();
					FavoritosActivity.btRecargarFavs.performClick();
					if (movimiento > 2) if (MejoresActivity.btCargarFavs != null) MejoresActivity.btCargarFavs.performClick();
					FavoritosActivity.envioFav = false;
					BuscarActivity.envioFav = false;
					MejoresActivity.envioFav = false;}
			}

			@Override
			public void onPageScrolled(int pos, float positionOffset,
					int positionOffsetPixels) {
				// Fires many times during a swipe; pos is the page at the left edge, so flags and
				// history follow that page until the swipe settles.
				movimiento++;
				if (pos==0){
					enBuscar = true;
					enFav = false;
					enMejores = false;
					enLikes = false;
					String pag = getString (R.string.buscar);
					if (!paginas.contains(pag)) paginas.add(pag);
				}
				else if (pos==1){
					ocultarTeclado();
					enBuscar = false;
					enFav = true;
					enMejores = false;
					enLikes = false;
					String pag = getString (R.string.favorito);
					if (!paginas.contains(pag)) paginas.add(pag);
				}
				else if (pos==2){
					ocultarTeclado();
					enBuscar = false;
					enFav = false;
					enMejores = true;
					enLikes = false;
					String pag = getString (R.string.losmejores);
					if (!paginas.contains(pag)) paginas.add(pag);
				}
				else if (pos==3){
					enBuscar = false;
					enFav = false;
					enMejores = false;
					enLikes = true;
					String pag = getString (R.string.like);
					if (!paginas.contains(pag)) paginas.add(pag);
				}


			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}});

		// Reads the current music volume into the seek bar.
		initControls();


		// Order of addFragment sets the page indices used by every pos and getCurrentItem check in
		// this class.
		BuscarActivity buscar = new BuscarActivity();
		adapter.addFragment(buscar);

		FavoritosActivity fav = new FavoritosActivity();
		adapter.addFragment(fav);

		MejoresActivity mejores = new MejoresActivity();
		adapter.addFragment(mejores);
		
		 likes = new LikesActivity();
		adapter.addFragment(likes);

		pager.setAdapter(adapter);

		// Shows the first banner once the pager is set up; mostrarBanner skips the ad while the
		// floating window is open.
		mostrarBanner("ca-app-pub-0000000000000000/0000000000");

	}

	/**
	 * Makes ivDesbloq a drag handle: it follows the finger and unlocks lock mode when dragged far
	 * enough right.
	 */
	private void desbloquear() {
		ivDesbloq.setOnTouchListener(new OnTouchListener() {
			int xInicial;
			int yInicial;
			int xDelta;
			int yDelta;

			@SuppressLint("ClickableViewAccessibility") @SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Raw coordinates are screen-based, so they stay stable while the view's own
				// margins change under the finger.
				final int x = (int) event.getRawX();
				final int y = (int) event.getRawY();
				RelativeLayout.LayoutParams Params;
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					Params = (RelativeLayout.LayoutParams) v.getLayoutParams();
					// Stores the finger's offset from the view's margins so the view does not jump
					// to the touch point when the drag starts.
					xInicial = x - Params.leftMargin;
					yInicial = y - Params.topMargin;



					break;

				// Releasing snaps the handle back to the top-left corner, whether or not the phone
				// was unlocked.
				case MotionEvent.ACTION_UP:



					RelativeLayout.LayoutParams layoutParamsNuevo = (RelativeLayout.LayoutParams) v
					.getLayoutParams();

					layoutParamsNuevo.leftMargin = 0;
					layoutParamsNuevo.topMargin = 0;

					v.setLayoutParams(layoutParamsNuevo);

					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:



					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();

					// For example, with a 720 px wide display, unlocking triggers once the left
					// margin reaches 360.
					layoutParams.leftMargin = x - xInicial;
					layoutParams.topMargin = y - yInicial;
					// dragging past half the screen unlocks
					if (layoutParams.leftMargin >= width/2){
						desbloquearMovil();
					}
					v.setLayoutParams(layoutParams);



					break;
				}
				// Returning true consumes every touch on the handle, including the ignored pointer
				// events.
				rLayout.invalidate();

				return true;
			}

		});
	}



	@Override
	protected void onPause() {
		super.onPause();
	}



	/**
	 * Restyles the action bar, refreshes the volume bar and title, reopens the banner when coming
	 * back from the floating window and may offer the rating dialog.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		// With resumes numbered 1, 2, 3 and so on, the check below offers the dialog on 2, 5, 10,
		// 15 and later multiples of 5.
		contEntradas++;

		// Marks the app as in the foreground, so ponerFull takes its immediate path.
		dentro = true;
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE)); 
		Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/orange.ttf");

		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

		if (actionBarTitleId > 0) {
			title = (TextView) findViewById(actionBarTitleId);

			if (title != null) {
				title.setTextColor(Color.rgb(30,133,125));
				title.setTypeface(tf);
			}
		}
		if (title == null) title = new TextView(this);

		initControls();

		if (pager.getCurrentItem()==0)title.setText(getString (R.string.buscar));
		else if (pager.getCurrentItem()==1)title.setText(getString (R.string.favorito));
		else if (pager.getCurrentItem()==2)title.setText(getString (R.string.losmejores));
		else if (pager.getCurrentItem()==3)title.setText(getString (R.string.like));
		
		// Coming back while the window flag is set counts as the window being closed: the flag is
		// cleared and a banner is requested.
		if (ventanaAbierta){ 
			ventanaAbierta = false;
			mostrarBanner("ca-app-pub-0000000000000000/0000000000");
		}

		fuera = false;
		enApp = true;

		super.onResume();
		
		// apareceVentana re-checks the vote and the window flag, which was cleared above, so an
		// open overlay does not block the dialog here.
		if (contEntradas == 2 || contEntradas % 5 == 0){
			if (!buscarVotado().equals("si"))	apareceVentana();}


	}

	/**
	 * Brings the button backgrounds and random-play label in FavoritosActivity and MejoresActivity
	 * in line with their static flags.
	 */
	private void cargarTodo() {
		if (FavoritosActivity.aleatorio) {
			FavoritosActivity.llAleatorio.setBackgroundColor(Color.parseColor("#0CA7AC"));
			FavoritosActivity.tvAleatorio.setText(getString (R.string.aleatorioOn));}
		else {
			FavoritosActivity.llAleatorio.setBackgroundColor(Color.parseColor("#610B21"));
			FavoritosActivity.tvAleatorio.setText(getString (R.string.aleatorioOff));}

		if (FavoritosActivity.lista) {
			FavoritosActivity.btPlayList.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			FavoritosActivity.btPlayVideo.setBackgroundResource(R.drawable.boton_fav);}
		else  {
			FavoritosActivity.btPlayList.setBackgroundResource(R.drawable.boton_fav);
			FavoritosActivity.btPlayVideo.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}

		// Best-list buttons are only touched once btAnio exists, and only the first true flag
		// among week, month and year is shown as selected.
		if (MejoresActivity.semana && MejoresActivity.btAnio != null) {
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if (MejoresActivity.mes && MejoresActivity.btAnio != null) {
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if (MejoresActivity.anio && MejoresActivity.btAnio != null) {
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}

	}

	/**
	 * Restyles the action bar and sets the title from whichever page flag is true; the title is
	 * only set when the platform title view was found.
	 */
	@SuppressLint("NewApi")
	private void mostrarActionBar() {
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE)); 
		Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/orange.ttf");

		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

		if (actionBarTitleId > 0) {
			title = (TextView) findViewById(actionBarTitleId);

			if (title != null) {
				title.setTextColor(Color.rgb(30,133,125));
				title.setTypeface(tf);
				if (enBuscar) title.setText(getString (R.string.buscar));
				else if (enFav) title.setText(getString (R.string.favorito));
				else if (enLikes) title.setText(getString (R.string.like));
				else if (enMejores)title.setText(getString (R.string.losmejores));
			}
		}
		if (title == null) title = new TextView(this);
	}


	/**
	 * Starts the floating window service.
	 */
	private void lanzarService() {
		startService(new Intent(this,PopUp.class));

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main_menu, menu);
		// The menu appears on the search page, so its title is set here.
		title.setText(getString (R.string.buscar));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any pending favourites change is synced before switching pages, the same way as in
		// onPageSelected.
		if (FavoritosActivity.envioFav || BuscarActivity.envioFav || MejoresActivity.envioFav){
			BuscarActivity.btLeerFavs.performClick();
			FavoritosActivity.btRecargarFavs.performClick();
			if (movimiento > 2) if (MejoresActivity.btCargarFavs != null) MejoresActivity.btCargarFavs.performClick();
			FavoritosActivity.envioFav = false;
			BuscarActivity.envioFav = false;
			MejoresActivity.envioFav = false;}

		switch (item.getItemId()) {
		case R.id.btBuscar:

			// Search reloads its favourites marks, then the pager, title, flags and history move
			// to page 0.
			BuscarActivity.btLeerFavs.performClick();
			pager.setCurrentItem(0);
			title.setText(getString (R.string.buscar));
			enBuscar = true;
			enFav = false;
			enMejores = false;
			enLikes = false;
			String pag = getString (R.string.buscar);
			if (!paginas.contains(pag)) paginas.add(pag);
			return true;
		case R.id.btFav:
			ocultarTeclado();
			FavoritosActivity.btRecargarFavs.performClick();
			pager.setCurrentItem(1);
			title.setText(getString (R.string.favorito));
			enBuscar = false;
			enFav = true;
			enMejores = false;
			enLikes = false;
			String pag2 = getString (R.string.favorito);
			if (!paginas.contains(pag2)) paginas.add(pag2);
			return true;
		case R.id.btTrophy:
			ocultarTeclado();
			// The best list reloads only if it was already the current page and more than two
			// scroll callbacks have happened.
			if (movimiento > 2) if (enMejores)  if (MejoresActivity.btCargarFavs != null)MejoresActivity.btCargarFavs.performClick();
			pager.setCurrentItem(2);
			title.setText(getString (R.string.losmejores));
			enBuscar = false;
			enFav = false;
			enMejores = true;
			enLikes = false;
			String pag3 = getString (R.string.losmejores);
			if (!paginas.contains(pag3)) paginas.add(pag3);
			return true;
		case R.id.btLike:
			pager.setCurrentItem(3);
			title.setText(getString (R.string.like));
			enBuscar = false;
			enFav = false;
			enMejores = false;
			enLikes = true;
			String pag4 = getString (R.string.like);
			if (!paginas.contains(pag4)) paginas.add(pag4);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}	

	/**
	 * Resumes the floating player when the user unlocks the device and pauses it when the screen
	 * turns off, in both cases only while the window is open and its player and view exist.
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {


			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				if ((LanzadorActivity.player != null) &&  (LanzadorActivity.ll != null)){
					if (ventanaAbierta){
						LanzadorActivity.player.play();
					}
				}
			}

			if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if ((LanzadorActivity.player != null) &&  (LanzadorActivity.ll != null)){
					if (ventanaAbierta){
						LanzadorActivity.player.pause();}
				}                            
			}
		}
	};



	/**
	 * Puts the screen in lock mode around the floating window; bajarBrillo runs even when lock
	 * mode is not entered.
	 */
	@SuppressLint("NewApi")
	private void bloquearMovil() {

		// enApp starts true and onResume sets it true; when it is false, MainActivity of this
		// package is started first.
		if (!enApp){
			Intent intent = new Intent("android.intent.action.MAIN");
			 intent.setComponent(new ComponentName("com.obtevex.gratis.tfilmss","com.obtevex.gratis.tfilmss.MainActivity"));
			 startActivity(intent);	
		}

		if (bloqueado == false){
			// Lock mode needs both an unlocked state and an open floating window; otherwise only
			// the brightness change happens.
			if (ventanaAbierta){
				// The lock message shows unless the Locks store holds si, which is set by ticking
				// the box on that message.
				if (buscarNovolver().equals("no")) rlMensajeLock.setVisibility(View.VISIBLE);
				else rlMensajeLock.setVisibility(View.INVISIBLE);
				getActionBar().hide();
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				getWindow().setAttributes(attrs);
				// The overlay is pinned to the top centre at offset 0,0 and its top bar collapses
				// to height 0 before updateViewLayout applies it.
				parametrosWindows.x=0;
				parametrosWindows.y=0;
				parametrosWindows.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				LanzadorActivity.barraSuperior.startAnimation(fadeOut);
				LanzadorActivity.barraSuperior.getLayoutParams().height = 0;
				LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll,
						parametrosWindows);
				bloqueado = true;
				// Chromeless style hides the player's own controls while locked.
				LanzadorActivity.player
				.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
				// llBack becomes visible and, being clickable, takes the touches over the app's
				// views.
				llBack.setVisibility(View.VISIBLE);
				llBack.startAnimation(fadeIn);

			}
		}

		bajarBrillo();

	}

	/**
	 * Undoes bloquearMovil: shows the action bar, clears fullscreen, centres the overlay, restores
	 * the top bar to PopUp.alturaBarra, brings back player controls, hides llBack and restores
	 * brightness; it does nothing when not locked.
	 */
	@SuppressLint("NewApi")
	private void desbloquearMovil() {

		if (bloqueado){
			
			getActionBar().show();
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			parametrosWindows.x=0;
			parametrosWindows.y=0;
			parametrosWindows.gravity=Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
			LanzadorActivity.barraSuperior.getLayoutParams().height = PopUp.alturaBarra;
			LanzadorActivity.barraSuperior.startAnimation(fadeIn);
			LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll,
					parametrosWindows);
			bloqueado = false;
			LanzadorActivity.player
			.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
			llBack.startAnimation(fadeOut);
			llBack.setVisibility(View.INVISIBLE);
			subrBrillo();

		}

	}


	/**
	 * Ends the whole process through cerrarTodo.
	 */
	private void cerrarIndividual() {
		cerrarTodo();

	}
	/**
	 * Back leaves player fullscreen first, then steps back through the page history, then either
	 * finishes, sends the task back, or does nothing while locked.
	 */
	@Override
	public void onBackPressed() {
		if (isFull){
			salir = false;
			LanzadorActivity.player.setFullscreen(false);
			isFull = false;

		}else{
			// Example: history buscar, favorito, like; Back removes like and shows page 1, leaving
			// buscar, favorito, and a further Back shows page 0. A previous entry matching no page
			// title leaves everything as it is.
			if (paginas.size() > 1){
				String pag = paginas.get(paginas.size()-2);

				if (pag.equals(getString (R.string.buscar))) {
					paginas.remove(paginas.size()-1);
					pager.setCurrentItem(0);

				}
				else if (pag.equals(getString (R.string.favorito))) {
					paginas.remove(paginas.size()-1);
					pager.setCurrentItem(1);

				}
				else if (pag.equals(getString (R.string.losmejores))) {
					paginas.remove(paginas.size()-1);
					pager.setCurrentItem(2);

				}
				else if (pag.equals(getString (R.string.like))) {
					paginas.remove(paginas.size()-1);
					pager.setCurrentItem(3);

				}


			}else if (bloqueado == false){
				// Without a floating window the activity finishes; with one, it moves to the back
				// so the window keeps playing.
				if (ventanaAbierta == false){
					dentro = false;
					salidaBack = true;
					salir = true;
					dentro = false;
					finish();
				}else{
					salidaBack = true;
					dentro = false;
					// PopUpNoBack starts unless the Error store already holds si.
					if (buscarBack().equals("no")){
						serviceBack  = new Intent(this, PopUpNoBack.class);
						startService(serviceBack);
					}
					this.moveTaskToBack(true);
				}
			}
		}
	}

	/**
	 * Adds a smart banner while no floating window is open and, unless the user has voted, counts
	 * this opening in closed.txt on external storage.
	 */
	public void mostrarBanner(String banner) {
		bannerAbierto = true;
		if (ventanaAbierta == false){
			AdView adView = new AdView(this);
			adView.setAdUnitId(banner);

			// Define the ad size.
			adView.setAdSize(AdSize.SMART_BANNER);

			// Define the layout parameters of the ad view.
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);

			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			adContainer.addView(adView, params);

			// Create an ad request.
			AdRequest adRequest;
			adRequest = new AdRequest.Builder().build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);

			bannerAbierto = true;
			
			// The count is kept only while the Votos store does not hold si.
			if (!buscarVotado().equals("si")){
			
			// counts banner openings in a file on external storage
			String numero = "";
			try {
				File ruta_sd = Environment.getExternalStorageDirectory();

				// The file lives in a folder named by BuscarActivity.nombreApp under the external
				// storage root; a missing file counts as 0.
				File f = new File(ruta_sd.getAbsolutePath()+"/"+BuscarActivity.nombreApp, "closed.txt");
				if (f.exists()){
					BufferedReader fin =
							new BufferedReader(
									new InputStreamReader(
											new FileInputStream (f)));

					numero = fin.readLine();
					fin.close();} else numero = "0";
			}
			catch (Exception ex) {
				Log.e("Ficheros", "Error al leer fichero a tarjeta SD");
			}

			try {
				// A missing file gives 0 then 1, a stored 4 becomes 5. If the read failed, numero
				// is still empty, parseInt throws, the catch below logs it and nothing is written.
				int num = Integer.parseInt(numero);
				num++;
				numero = String.valueOf(num);
				File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+BuscarActivity.nombreApp);

				File gpxfile = new File(root, "closed.txt");
				OutputStreamWriter fout=
						new OutputStreamWriter(
								new FileOutputStream(gpxfile));
				fout.write(numero);
				fout.close();

			} catch (Exception ex) {
				Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
			}
		}


		}}

	/**
	 * Clears the banner flag and drops the ad views from the container.
	 */
	public void cerrarBanner() {
		bannerAbierto = false;
		adContainer.removeAllViewsInLayout();

	}

	/**
	 * Makes the activity fullscreen landscape and stretches the floating window to the whole
	 * display for the player's fullscreen mode.
	 */
	@SuppressLint("NewApi")
	public void ponerFull() {

		
		// From the background, the task is pulled to the front first and the resize waits 6000 ms;
		// in the foreground it happens at once.
		if (!dentro){
			
			moveToFrontWithRetry();
			
			new Handler().postDelayed(new Runnable() {
				@Override
                public void run(){

					// Before Jelly Bean the window flags hide the status bar; from Jelly Bean on
					// the decor view's system UI flag does it and the action bar is hidden too.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					} else {
						View decorView = getWindow().getDecorView();
						int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
						decorView.setSystemUiVisibility(uiOptions);
						ActionBar actionBar = getActionBar();
						actionBar.hide();
					}

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

					Display display = LanzadorActivity.wm.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					// These locals shadow the static width and height, so the stored display size
					// stays as read in inicializar.
					int width = size.x;
					int height = size.y;
					grande = true;
					LanzadorActivity.barraSuperior.getLayoutParams().height = 0;
					// New layout params at display size keep the previous x and y, anchor the
					// window bottom centre and leave it unfocusable so input still reaches the
					// activity.
					WindowManager.LayoutParams anteriores = parametrosWindows;
					parametrosWindows = new WindowManager.LayoutParams(
							width,
							height,
							WindowManager.LayoutParams.TYPE_PHONE,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							PixelFormat.TRANSPARENT);
					parametrosWindows.x = anteriores.x;
					parametrosWindows.y = anteriores.y;
					parametrosWindows.gravity = Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL;
					LanzadorActivity.barraSuperior.setVisibility(View.VISIBLE);
					LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll,
							parametrosWindows);

					// The delayed path restores the in-app state once the resize is done.
					dentro = true;
				}}, 6000);
			
			
			


		}else{
			
			moveToFront();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			} else {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
				decorView.setSystemUiVisibility(uiOptions);
				ActionBar actionBar = getActionBar();
				actionBar.hide();
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			Display display = LanzadorActivity.wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			grande = true;
			LanzadorActivity.barraSuperior.getLayoutParams().height = 0;
			WindowManager.LayoutParams anteriores = parametrosWindows;
			parametrosWindows = new WindowManager.LayoutParams(
					width,
					height,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);
			parametrosWindows.x = anteriores.x;
			parametrosWindows.y = anteriores.y;
			parametrosWindows.gravity = Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL;
			LanzadorActivity.barraSuperior.setVisibility(View.VISIBLE);
			LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll,
					parametrosWindows);
			
			
		}



	}
	/**
	 * Leaves player fullscreen: restores system bars and action bar, the title for the current
	 * page, portrait orientation and the overlay at its normal size.
	 */
	@SuppressLint("NewApi")
	public void quitarFull() {
		PopUp.grande = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
			decorView.setSystemUiVisibility(uiOptions);
			ActionBar actionBar = getActionBar();
			actionBar.show();
		}

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.WHITE)); 
		Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/orange.ttf");

		int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

		if (actionBarTitleId > 0) {
			title = (TextView) findViewById(actionBarTitleId);

			if (title != null) {
				title.setTextColor(Color.rgb(30, 133, 125));
				title.setTypeface(tf);
			}
		}
		if (title == null) title = new TextView(this);

		if (pager.getCurrentItem()==0) title.setText(getString (R.string.buscar));
		else if (pager.getCurrentItem()==1) title.setText(getString (R.string.favorito));
		else if (pager.getCurrentItem()==2) title.setText(getString (R.string.losmejores));
		else if (pager.getCurrentItem()==3) title.setText(getString (R.string.like));
		// Forces portrait, replacing the sensor landscape request set by ponerFull.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		grande = true;
		LanzadorActivity.barraSuperior.getLayoutParams().height = PopUp.alturaBarra;
		WindowManager.LayoutParams anteriores = parametrosWindows;
		// Window height includes the top bar: with anchoGrande 600, altoGrande 338 and a 48 px
		// bar, the overlay becomes 600 by 386.
		parametrosWindows = new WindowManager.LayoutParams(
				anchoGrande,
				altoGrande + LanzadorActivity.barraSuperior.getLayoutParams().height,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		parametrosWindows.x = anteriores.x;
		parametrosWindows.y = anteriores.y;
		parametrosWindows.gravity = Gravity.CENTER;
		LanzadorActivity.barraSuperior.setVisibility(View.VISIBLE);
		LanzadorActivity.wm.updateViewLayout(LanzadorActivity.ll,
				parametrosWindows);
	}


	/**
	 * Stops a held service through the button listener, then drops the screen broadcast receiver.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (service != null) btCerrarService.performClick();
		unregisterReceiver(mybroadcast);




	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of the volume keys is consumed, after the system has already changed the
		// volume on key-down, so the seek bar shows the new level.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				initControls();
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				initControls();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);


	}

	/**
	 * Shows the rating dialog only when the Votos store holds no and no floating window is open.
	 */
	public void apareceVentana() {
		if (buscarVotado().equals("no") && ventanaAbierta == false){
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.ventana_voto);
			dialog.setTitle(getString (R.string.tituloVentana));

			TextView view = (TextView) dialog.findViewById(R.id.tvMensajeBarra);

			final Button btOk = (Button) dialog.findViewById(R.id.btOk);
			final Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

			btCancel.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}});

			btOk.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Saving si before opening the store page stops the dialog from appearing
					// again.
					modificarVotado();
					String url = "https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}});

			dialog.show();
		}


	}

	/**
	 * Checks for the vote database file; the default no row is written only when it does not exist
	 * yet.
	 */
	private void crearBBDD() {
		File database = getApplicationContext().getDatabasePath("BDVoto");
		if (database.exists() == false) crearObjetoVoto();
	}

	private void crearObjetoVoto() {
		votos = new Votos(this);
		votos.grabar(1, "no");
	}

	/**
	 * Each lookup builds a new Votos helper and reads key 1.
	 */
	private String buscarVotado() {
		votos = new Votos(this);
		return (votos.buscarVotado(1));
	}

	private void modificarVotado() {
		votos = new Votos(this);
		votos.modificarVotado(1, "si");
	}

	/**
	 * Same pattern as crearBBDD for the lock-message store.
	 */
	private void crearBBDDLock() {
		File database = getApplicationContext().getDatabasePath("BDLock");
		if (database.exists() == false) crearObjetoLock();
	}

	private void crearObjetoLock() {
		locks = new Locks(this);
		locks.grabar(1, "no");
	}

	/**
	 * Returns the Locks value for key 1: no means the lock message is still shown.
	 */
	private String buscarNovolver() {
		locks = new Locks(this);
		return (locks.buscarLock(1));
	}

	private void modificarNovolver() {
		locks = new Locks(this);
		locks.modificarLock(1, "si");
	}

	/**
	 * Points the volume seek bar at the music stream; each call reads the current and maximum
	 * volume again and attaches a new listener.
	 */
	private void initControls() { 
		try {
			sbVol = (SeekBar) findViewById(R.id.sbVol);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			sbVol.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			sbVol.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			// fromUser is ignored, so a setProgress from a later call also writes the volume, but
			// with the value just read, so it does not change.
			sbVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							progress, 0);

				}
			});
		} catch (Exception e) {
			// Any failure, such as sbVol missing from the layout, is only printed.
			e.printStackTrace();
		}

	}



	/**
	 * Moving the task back leaves the floating window on screen.
	 */
	private void mandarAlCarajo() {
		moveTaskToBack(true);

	}

	private void volverDelCarajo() {
		moveToFront();

	}

	/**
	 * Brings this package's tasks to the front from the background and records success in
	 * fullConseguido; only from Honeycomb on.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void moveToFront()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			// Tags the top bar's message view with the wait text while the switch happens.
			LanzadorActivity.tvMensajeBarra.setTag(getString(R.string.espere));

			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

			for (int i = 0; i < recentTasks.size(); i++)
			{
				// Matches tasks by the package name inside the base activity's short component
				// string; each match is moved to the front together with the home screen.
				if (recentTasks.get(i).baseActivity.toShortString().indexOf("com.obtevex.gratis.tfilmss") > -1) 
				{
					activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
					fullConseguido = true;
				}
			}
		}

	}
	

    /**
     * Like moveToFront, but every task entry that does not match schedules a second scan after
     * 5000 ms.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void moveToFrontWithRetry()
    {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) 
        {
            LanzadorActivity.tvMensajeBarra.setTag(getString(R.string.espere));

            final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The task list is read once; the delayed scans reuse this snapshot rather than a
            // fresh list.
            final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

            for (int i = 0; i < recentTasks.size(); i++)
            {
                if (recentTasks.get(i).baseActivity.toShortString().indexOf("com.obtevex.gratis.tfilmss") > -1) 
                {
                    activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                                            
                    }else{
                        // With 3 tasks of which 1 matches, that task moves at once and 2 delayed
                        // runnables each move it again after 5 s; only these delayed runs set
                        // fullConseguido.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run(){                                                        
                                for (int i = 0; i < recentTasks.size(); i++)
                                {
                                    if (recentTasks.get(i).baseActivity.toShortString().indexOf("com.obtevex.gratis.tfilmss") > -1) 
                                    {
                                        activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                                                fullConseguido = true;
                                    }
                                }
                               }
                        }, 5000);
                    }
                }
            }
    }
	
	
	
	/**
	 * Moves the last entry of the running-task list to the front; an empty list makes get throw
	 * IndexOutOfBoundsException.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void moveToFrontIndividual() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

			activityManager.moveTaskToFront(recentTasks.get(recentTasks.size() - 1).id, ActivityManager.MOVE_TASK_WITH_HOME);

		}

	}



	/**
	 * YouTube player fullscreen callback. Entering fullscreen hides the main layout and the lock
	 * message, shows the llBack overlay and resizes the overlay window. Leaving fullscreen
	 * reverses this; the lock message shows again only while locked and not turned off.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onFullscreen(boolean fullscreen) {
		if(fullscreen) {
			deteccionFull = true;
			isFull = true;
			llBack.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.INVISIBLE);
			rlMensajeLock.setVisibility(View.INVISIBLE);
			ponerFull();
			// Marks the fullscreen as started here, so leaving it later clears deteccionFull after
			// a short delay.
			TransActivity.vieneDeTrans = true;

		}else{

		
			// Favourites and best lists reload 500 ms after fullscreen ends, each only if its
			// button exists.
			if (FavoritosActivity.btRecargarFavs != null){
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						FavoritosActivity.btRecargarFavs.performClick();

					}}, 500);}  

			if (MejoresActivity.btCargarFavs != null){

				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						if (MejoresActivity.btCargarFavs != null)MejoresActivity.btCargarFavs.performClick();

					}}, 500);}	


			// deteccionFull stays set for 500 ms more, then clears; vieneDeTrans is reset at once
			// so this runs once per fullscreen entry.
			if (TransActivity.vieneDeTrans) {
				Handler handler = new Handler(); 
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						deteccionFull = false;
					} 
				}, 500); 

				TransActivity.vieneDeTrans = false;}

			llBack.setVisibility(View.INVISIBLE);
			rLayout.setVisibility(View.VISIBLE);
			// The lock message comes back only in lock mode and while the Locks store still holds
			// no.
			if (bloqueado && buscarNovolver().equals("no")) rlMensajeLock.setVisibility(View.VISIBLE);
			quitarFull();
			isFull = false;

			
		
		}

	}


	/**
	 * Stops the floating window service: through the held intent if there is one, otherwise by
	 * finding PopUp among running services.
	 */
	private void cerrarServicio() {
		if (service != null) this.stopService(service);
		else{


			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Only the first 50 running services are searched, matched by the full PopUp class
			// name.
			List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(50);

			for (int i=0; i<rs.size(); i++) {
				ActivityManager.RunningServiceInfo rsi = rs.get(i);



				if (rsi.service.getClassName().equals("com.obtevex.gratis.tfilmss.PopUp")){

					// With the window open only the service stops; without a window this activity
					// finishes instead.
					if (ventanaAbierta) this.stopService(new Intent(this,PopUp.class));
					else{
						salir = true;
						finish();
					}


				}
			}
		}
	}

	/**
	 * Hides the soft keyboard only when the focused view is a text field, as when leaving the
	 * search page.
	 */
	private void ocultarTeclado(){
		if( this.getCurrentFocus()!= null && this.getCurrentFocus() instanceof EditText ){
			InputMethodManager imm = (InputMethodManager)getSystemService(
					INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Same pattern as crearBBDD for the Error store, which gates PopUpNoBack.
	 */
	private void crearBBDDBack() {
		File database = getApplicationContext().getDatabasePath("BDError");
		if (database.exists() == false) crearObjetoBack();
	}

	private void crearObjetoBack() {
		error = new objetos.Error(this);
		error.grabar(1, "no");
	}

	/**
	 * Returns the Error value for key 1; no lets Home and Back start PopUpNoBack.
	 */
	private String buscarBack() {
		error = new objetos.Error(this);
		return (error.buscarError(1));
	}

	private void modificarBack() {
		error = new objetos.Error(this);
		error.modificarError(1, "si");
	}

	/**
	 * Finishes only this activity, unlike cerrarTodo.
	 */
	private void cerrar() {
		finish();

	}

	/**
	 * Ends the process with status 0, skipping the remaining lifecycle callbacks of this activity.
	 */
	private void cerrarTodo() {
		System.exit(0);
	}

	/**
	 * Switches system brightness to manual mode, reads the current system value (0 to 255), writes
	 * the same value back and sets this window to that value divided by 10000. For example, 200
	 * becomes 0.02 and 255 becomes 0.0255. If the setting cannot be read, the field keeps its last
	 * value and that is what gets written, which is 0 before the first successful read. The
	 * user's brightness mode is kept for subrBrillo.
	 */
	private void bajarBrillo() {
		try {
			// The current modoBrillo is the default, so a missing mode setting keeps the previous
			// value.
			modoBrillo = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE, modoBrillo);
			Settings.System.putInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			brightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			Log.e("Error", "Cannot access system brightness");
			e.printStackTrace();
		}
		Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		// set current window brightness
		WindowManager.LayoutParams layoutpars = window.getAttributes();
		layoutpars.screenBrightness = brightness / (float) 10000;
		window.setAttributes(layoutpars);
	}

	/**
	 * Does the reverse of bajarBrillo: brightness mode goes back to the one bajarBrillo kept and
	 * the window follows the system brightness again.
	 */
	private void subrBrillo() {
		try {
			Settings.System.putInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE, modoBrillo);
			brightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			Log.e("Error", "Cannot access system brightness");
			e.printStackTrace();
		}
		Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		// set current window brightness
		WindowManager.LayoutParams layoutpars = window.getAttributes();
		layoutpars.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		window.setAttributes(layoutpars);
	}




	/**
	 * Fills llEstrenos with one clickable row per release, using a list chosen by the device
	 * language.
	 */
	@SuppressLint("NewApi")
	private void crearListaEstrenos() {
		// getDisplayLanguage gives the language name in the default locale, and the tests below
		// are substring checks on it; a Spanish locale gives español, which contains es, while
		// English matches none and gets the last list.
		String idioma = Locale.getDefault().getDisplayLanguage();
		List<Video> videos = new ArrayList<Video>();
		if (idioma.contains("es")){
			videos.add(new Video("New: En tu cabeza", "19-04-2018", "//i.ytimg.com/vi/X__wfX1sNNc/hqdefault.jpg", " X__wfX1sNNc", "4.1"));
			videos.add(new Video("New: Veronika decide morir", "18-04-2018", "//i.ytimg.com/vi/XMco-MJEJYk/hqdefault.jpg", "XMco-MJEJYk", "4"));
			videos.add(new Video("New: El Cuervo", "17-04-2018", "//i.ytimg.com/vi/9rV05AX3prw/hqdefault.jpg", "9rV05AX3prw", "4.0 "));
			videos.add(new Video("New: Toy Story", "16-04-2018", "//i.ytimg.com/vi/y33mJxhxXWo/hqdefault.jpg", "y33mJxhxXWo", "4.3 "));
			videos.add(new Video("New: Siete Almas", "15-04-2018", "//i.ytimg.com/vi/2dXaoE0yoto/hqdefault.jpg", "2dXaoE0yoto", "4.0"));
			videos.add(new Video("New: Coherencia", "13-04-2018", "//i.ytimg.com/vi/AQ6wpBhSnBw/hqdefault.jpg", "AQ6wpBhSnBw", "3.8"));
			videos.add(new Video("New: No eres tú", "12-04-2018", "//i.ytimg.com/vi/iPuJR_jIEw4/hqdefault.jpg", "iPuJR_jIEw4", "4.0"));
			videos.add(new Video("New: A los 40", "11-04-2018", "//i.ytimg.com/vi/XhqrREASFcc/hqdefault.jpg", "XhqrREASFcc", "3.8"));


			videos.add(new Video("New: Malas madres", "10-04-2018", "//i.ytimg.com/vi/jOqBkscLLJ0/hqdefault.jpg", "jOqBkscLLJ0", "3.7"));
			videos.add(new Video("New: Una casa patas arriba", "10-04-2018", "//i.ytimg.com/vi/d5S9UDNeGhU/hqdefault.jpg", "d5S9UDNeGhU", "3.7"));


			videos.add(new Video("New: Malas madres", "09-04-2018", "//i.ytimg.com/vi/jOqBkscLLJ0/hqdefault.jpg", "jOqBkscLLJ0", "3.7"));
			videos.add(new Video("New: El viaje de tu vida", "08-04-2018", "//i.ytimg.com/vi/9EJBliZhBdU/hqdefault.jpg", "9EJBliZhBdU", "3.5"));
			videos.add(new Video("New: El Quinto Elemento", "07-04-2018", "//i.ytimg.com/vi/Er8PGMRGgII/hqdefault.jpg", "Er8PGMRGgII", "4.2"));
			videos.add(new Video("New: El Cuervo", "06-04-2018", "//i.ytimg.com/vi/9rV05AX3prw/hqdefault.jpg", "9rV05AX3prw", "4.2"));
			videos.add(new Video("New: El Sicario de Dios", "05-04-2018", "//i.ytimg.com/vi/LxJIdJTiuD4/hqdefault.jpg", "LxJIdJTiuD4", "3.9"));
			videos.add(new Video("New: Yo Frankenstein", "04-04-2018", "//i.ytimg.com/vi/FqAYgIEkRWM/hqdefault.jpg", "FqAYgIEkRWM", "3.8"));
			videos.add(new Video("New: Crepusculo", "4-04-2018", "//i.ytimg.com/vi/Jzxv6OGpjq8/hqdefault.jpg", "Jzxv6OGpjq8", "4.0"));
			videos.add(new Video("New: Crepusculo 3 Eclipse", "4-04-2018", "//i.ytimg.com/vi/L_yPXM1fN9E/hqdefault.jpg", "L_yPXM1fN9E", "4.0"));
			videos.add(new Video("New: Crepusculo 2 Luna Nueva", "4-04-2018", "//i.ytimg.com/vi/t3X4U9N9igY/hqdefault.jpg", "t3X4U9N9igY", "4.0"));
			videos.add(new Video("New: En Busca Del Valle Encantado", "4-04-2018", "//i.ytimg.com/vi/UOuVNu5nC_I/hqdefault.jpg", "UOuVNu5nC_I", "3.4"));
			videos.add(new Video("New: Boogeyman", "3-04-2018", "//i.ytimg.com/vi/Seay3hWB26U/hqdefault.jpg", "Seay3hWB26U", "3.5"));
			videos.add(new Video("New: Como perros y gatos 2", "2-04-2018", "//i.ytimg.com/vi/d7Tf0o8l0-I/hqdefault.jpg", "d7Tf0o8l0-I", "3.3"));
			videos.add(new Video("New: Mini Espias 4", "1-04-2018", "//i.ytimg.com/vi/jTWfufvoNhI/hqdefault.jpg", "jTWfufvoNhI", "3.0"));
			videos.add(new Video("New: La Playa", "31-03-2018", "//i.ytimg.com/vi/jZ0KXXiuyQo/hqdefault.jpg", "jZ0KXXiuyQo", "4.4"));
			videos.add(new Video("New: El viaje de tu vida", "30-03-2018", "//i.ytimg.com/vi/9EJBliZhBdU/hqdefault.jpg", "9EJBliZhBdU", "3.7"));
			videos.add(new Video("New: Crash", "29-03-2018", "//i.ytimg.com/vi/veDHEil3z50/hqdefault.jpg", "veDHEil3z50", "3.8"));
			videos.add(new Video("New: Riddick", "28-03-2018", "//i.ytimg.com/vi/0uc55AGOY58/hqdefault.jpg", "0uc55AGOY58", "4.0"));
			videos.add(new Video("New: Una Ultima y Nos Vamos", "27-03-2018", "//i.ytimg.com/vi/WVBmlRfa-5E/hqdefault.jpg", "WVBmlRfa-5E", "3.5"));
			videos.add(new Video("New: Boy 7", "27-03-2018", "//i.ytimg.com/vi/sU3vGcp6X5E/hqdefault.jpg", "sU3vGcp6X5E", "3.7"));
			videos.add(new Video("New: Café", "26-03-2018", "//i.ytimg.com/vi/bkAc9b_0xLk/hqdefault.jpg", "bkAc9b_0xLk", "3.7"));
			videos.add(new Video("New: La Joven de la Perla", "25-03-2018", "//i.ytimg.com/vi/gC5LJyGhZvI/hqdefault.jpg", "gC5LJyGhZvI", "4.0"));
			videos.add(new Video("New: Absolutamente Todo", "24-03-2018", "//i.ytimg.com/vi/63VVt9hxwbY/hqdefault.jpg", "63VVt9hxwbY", "3.4"));
			videos.add(new Video("New: Ahora Me Ves", "23-03-2018", "//i.ytimg.com/vi/l1OAhFx4t5I/hqdefault.jpg", "l1OAhFx4t5I", "4.2"));
			videos.add(new Video("New: Las aventuras de ozzy", "21-03-2018", "//i.ytimg.com/vi/BTIx7J_NGuM/hqdefault.jpg", "BTIx7J_NGuM", "3.4"));
			videos.add(new Video("New: Señales", "21-03-2018", "//i.ytimg.com/vi/CR8_DYpoHEY/hqdefault.jpg", "CR8_DYpoHEY", "3.9"));
			videos.add(new Video("New: El todo poderoso", "20-03-2018", "//i.ytimg.com/vi/-QuOFBWnxGM/hqdefault.jpg", "-QuOFBWnxGM", "3.9"));
			videos.add(new Video("New: El abogado del mal", "20-03-2018", "//i.ytimg.com/vi/DO26TfYlPOE/hqdefault.jpg", "DO26TfYlPOE", "3.9"));
			videos.add(new Video("New: El Precio de la codicia", "19-03-2018", "//i.ytimg.com/vi/Ew7kI8DuY9E/hqdefault.jpg", "Ew7kI8DuY9E", "4.2"));
			videos.add(new Video("New: Corazones de Hierro", "18-03-2018", "//i.ytimg.com/vi/G5CG15Xf1LE/hqdefault.jpg", "G5CG15Xf1LE", "4.2"));
			videos.add(new Video("New: El Pianista", "17-03-2018", "//i.ytimg.com/vi/17FOQ-J1hLA/hqdefault.jpg", "17FOQ-J1hLA", "4.5"));
			videos.add(new Video("New: CITA A CIEGAS", "16-03-2018", "//i.ytimg.com/vi/IYsLhEQYRkY/hqdefault.jpg", "IYsLhEQYRkY", "3.8"));
			videos.add(new Video("New: LA FAMILIA DE MI NOVIA", "16-03-2018", "//i.ytimg.com/vi/-CDovUffN_I/hqdefault.jpg", "-CDovUffN_I", "4.2"));
			videos.add(new Video("New: T3rminus-Exterminio Inminente", "15-03-2018", "//i.ytimg.com/vi/5ml6E_GuLqM/hqdefault.jpg", "5ml6E_GuLqM", "3.0"));
			videos.add(new Video("New: El Agente", "15-03-2018", "//i.ytimg.com/vi/DhMdPGzTa44/hqdefault.jpg", "DhMdPGzTa44", "3.2"));
			videos.add(new Video("New: De repente, el amor", "14-03-2018", "//i.ytimg.com/vi/DokKu2Imlv4/hqdefault.jpg", "DokKu2Imlv4", "4.0"));
			videos.add(new Video("New: Una mente maravillosa", "13-03-2018", "//i.ytimg.com/vi/7knFNkcHEtY/hqdefault.jpg", "7knFNkcHEtY", "4.7"));
			videos.add(new Video("New: El código Enigma", "13-03-2018", "//i.ytimg.com/vi/3LVCS9bmOks/hqdefault.jpg", "3LVCS9bmOks", "4.5"));
			videos.add(new Video("New: Los Pequeños Fockers", "13-03-2018", "//i.ytimg.com/vi/re6xE4o9SbQ/hqdefault.jpg", "re6xE4o9SbQ", "4.2"));
			videos.add(new Video("New: Estan todos bien", "13-03-2018", "//i.ytimg.com/vi/Tf9gKABFkvM/hqdefault.jpg", "Tf9gKABFkvM", "4.0"));
			videos.add(new Video("New: VUELTA AL MUNDO EN 80 DÍAS JACKIE CHAN", "13-03-2018", "//i.ytimg.com/vi/MDYvJ8SbnM0/hqdefault.jpg", "MDYvJ8SbnM0", "3.0"));
			videos.add(new Video("New: INMORTALS", "13-03-2018", "//i.ytimg.com/vi/isi1UgQZisk/hqdefault.jpg", "isi1UgQZisk", "3.2"));
			videos.add(new Video("New: Alejandro Magno", "13-03-2018", "//i.ytimg.com/vi/Swv4eu_lKOQ/hqdefault.jpg", "Swv4eu_lKOQ", "3.5"));
			videos.add(new Video("New: Rush", "13-03-2018", "//i.ytimg.com/vi/jJdTAX0GCG4/hqdefault.jpg", "jJdTAX0GCG4", "4.0"));
			videos.add(new Video("New: Mine", "13-03-2018", "//i.ytimg.com/vi/OE72C6pZAKM/hqdefault.jpg", "OE72C6pZAKM", "3.5"));
			videos.add(new Video("New: LOS ÚLTIMOS GUERREROS", "13-03-2018", "//i.ytimg.com/vi/ANlRSo_GlZI/hqdefault.jpg", "ANlRSo_GlZI", "3.2"));

		}
		else if (idioma.contains("it")) {

			videos.add(new Video("New: Riot", "19-04-2018", "//i.ytimg.com/vi/Px6W5cU_huc/hqdefault.jpg","Px6W5cU_huc", "3.6"));
			videos.add(new Video("New: Band Aid", "18-04-2018", "//i.ytimg.com/vi/QTvW3JTWKbM/hqdefault.jpg", "QTvW3JTWKbM", "3.9"));
			videos.add(new Video("New: Single by contract", "17-04-2018", "//i.ytimg.com/vi/diCYiFZHPGs/hqdefault.jpg", "diCYiFZHPGs", "3.9"));  
			videos.add(new Video("New: Soul Survivors", "16-04-2018", "//i.ytimg.com/vi/cNGxZ9YhP90/hqdefault.jpg", "cNGxZ9YhP90", "3.5"));     
			videos.add(new Video("New: The Experiment, Cercasi Cavie Umane ", "15-04-2018", "//i.ytimg.com/vi/izkj1Ud4Gw4/hqdefault.jpg", "izkj1Ud4Gw4", "4.0"));   
			videos.add(new Video("New: Escape Plan Fuga dall'inferno", "14-04-2018", "//i.ytimg.com/vi/Vx6SjS1HqbI/hqdefault.jpg", "Vx6SjS1HqbI", "3.7"));  
			videos.add(new Video("New: Unit 7", "13-04-2018", "//i.ytimg.com/vi/rKZN0zLmBFI/hqdefault.jpg", "rKZN0zLmBFI", "3.8"));                
			videos.add(new Video("New: Katyn", "12-04-2018", "//i.ytimg.com/vi/KGbbDCPmeJ0/hqdefault.jpg", "KGbbDCPmeJ0", "4.0"));                
			videos.add(new Video("New: Wall-e", "11-04-2018", "//i.ytimg.com/vi/4_4BW8wr6q0/hqdefault.jpg", "4_4BW8wr6q0", "4.0"));                
			videos.add(new Video("New: Wild Child", "10-04-2018", "//i.ytimg.com/vi/hGqh9yOVYVA/hqdefault.jpg", "hGqh9yOVYVA", "4.0"));   
			videos.add(new Video("New: Fuga Dall'inferno ", "9-04-2018", "//i.ytimg.com/vi/lwi2BKJezN8/hqdefault.jpg", "lwi2BKJezN8", "4.0"));                
			videos.add(new Video("New: Il Club Degli Incompresi", "8-04-2018", "//i.ytimg.com/vi/8mebO7Qx5bM&t=995s/hqdefault.jpg", "8mebO7Qx5bM&t=995s", "4.0"));  
			videos.add(new Video("New: Gridlocked", "7-04-2018", "//i.ytimg.com/vi/8mebO7OdfFM-kC1Ec&t=1952s/hqdefault.jpg", "OdfFM-kC1Ec&t=1952s", "4.0"));                
			videos.add(new Video("New: Goal", "06-04-2018", "//i.ytimg.com/vi/MJbX76a2v9o/hqdefault.jpg", "MJbX76a2v9o", "3.8"));
			videos.add(new Video("New: Dragon", "05-04-2018", "//i.ytimg.com/vi/kQ0D5MUGXL8/hqdefault.jpg", "kQ0D5MUGXL8", "3.9"));
			videos.add(new Video("New: talos l'ombra del faraone", "04-04-2018", "//i.ytimg.com/vi/3fLGK8euHF4/hqdefault.jpg", "3fLGK8euHF4", "3.5"));
			videos.add(new Video("New: Ratatouille", "4-04-2018", "//i.ytimg.com/vi/kc0_R_S_QjQ/hqdefault.jpg", "kc0_R_S_QjQ", "4.1"));               
			videos.add(new Video("New: The Red Baron", "3-04-2018", "//i.ytimg.com/vi/8WiB14UlF2c/hqdefault.jpg", "8WiB14UlF2c", "3.8"));               
			videos.add(new Video("New: Flubber", "2-04-2018", "//i.ytimg.com/vi/fMbKtzkcTvg/hqdefault.jpg", "fMbKtzkcTvg", "4.0"));                 
			videos.add(new Video("New: La Nuova Famiglia Addams", "1-04-2018", "//i.ytimg.com/vi/u-GCkVlj46Q/hqdefault.jpg", "u-GCkVlj46Q", "3.8"));
			videos.add(new Video("New: Senza identita", "31-03-2018", "//i.ytimg.com/vi/55Hb1eOxsvk/hqdefault.jpg", "55Hb1eOxsvk", "4.0")); 
			videos.add(new Video("New: Attacco alla piattaforma Jennifer", "30-03-2018", "//i.ytimg.com/vi/TLHtTMnjMKM/hqdefault.jpg", "TLHtTMnjMKM", "3.0"));
			videos.add(new Video("New: In The Blood", "29-03-2018", "//i.ytimg.com/vi/oJ4rOOzytko/hqdefault.jpg", "oJ4rOOzytko", "3.2"));      
			videos.add(new Video("New: PER QUALCHE DOLLARO IN Più", "28-03-2018", "//i.ytimg.com/vi/h1VGUcyWVIE/hqdefault.jpg", "h1VGUcyWVIE", "4.0"));                
			videos.add(new Video("New: Oscar", "28-03-2018", "//i.ytimg.com/vi/Advx_lJUof4/hqdefault.jpg", "Advx_lJUof4", "3.3"));                    
			videos.add(new Video("New: La sirenetta", "27-03-2018", "//i.ytimg.com/vi/L7i8nxpO6mE/hqdefault.jpg", "L7i8nxpO6mE", "4.2"));
			videos.add(new Video("New: ROSWELL: L' INCIDENTE UFO", "26-03-2018", "//i.ytimg.com/vi/-17aT1XJTh/hqdefault.jpg", "-17aT1XJTh", "3.8"));
			videos.add(new Video("New: Il Corvo", "25-03-2018", "//i.ytimg.com/vi/Whaeb3ZRxVs/hqdefault.jpg", "Whaeb3ZRxVs", "4.0"));             
			videos.add(new Video("New: Cane mangia cane", "24-03-2018", "//i.ytimg.com/vi/1de8PmH0EMs/hqdefault.jpg", "1de8PmH0EMs", "3.5"));
			videos.add(new Video("New: Il Miglio Verde", "23-03-2018", "//i.ytimg.com/vi/DaCupBVqXm8/hqdefault.jpg", "DaCupBVqXm8", "4.4"));
			videos.add(new Video("New: La Rivincita delle Damigelle", "22-03-2018", "//i.ytimg.com/vi/50UfATLWGP/hqdefault.jpg", "50UfATLWGP", "3.4"));
			videos.add(new Video("New: Rapunzel - L'Intreccio della Torre", "21-03-2018", "//i.ytimg.com/vi/CKc6seSv1RI/hqdefault.jpg", "CKc6seSv1RI", "4.0"));
			videos.add(new Video("New: Days of Glory", "21-03-2018", "//i.ytimg.com/vi/QtF6a_evcEk/hqdefault.jpg", "QtF6a_evcEk", "4.2"));    
			videos.add(new Video("New: Bleed – Piu Forte del Destino", "20-03-2018", "//i.ytimg.com/vi/AogI7ErcF9Y/hqdefault.jpg", "AogI7ErcF9Y", "3.8"));
			videos.add(new Video("New: Brake", "19-03-2018", "//i.ytimg.com/vi/ _JXu-AWqZ4Y/hqdefault.jpg", " _JXu-AWqZ4Y", "3.4"));
			videos.add(new Video("New: La Buona Stella", "19-03-2018", "//i.ytimg.com/vi/SHGL22ECJfc/hqdefault.jpg", "SHGL22ECJfc", "4.2"));
			videos.add(new Video("New: Anna Dai Capelli", "18-03-2018", "//i.ytimg.com/vi/1-u7h5X_mFM/hqdefault.jpg", "1-u7h5X_mFM", "3.9"));
			videos.add(new Video("New: In the Blood", "16-03-2018", "//i.ytimg.com/vi/oJ4rOOzytko/hqdefault.jpg", "oJ4rOOzytko", "2.8")); 
			videos.add(new Video("New: Dabangg", "15-03-2018", "//i.ytimg.com/vi/8DmIJWZZ-ec/hqdefault.jpg", "8DmIJWZZ-ec", "3.8"));
			videos.add(new Video("New: Piuma", "14-03-2018", "//i.ytimg.com/vi/Dwe0Cdc2cE4/hqdefault.jpg", "Dwe0Cdc2cE4", "3.7"));
			videos.add(new Video("New: Lesione di sogni 2011", "13-03-2018", "//i.ytimg.com/vi/VnxIQ4wDLZg/hqdefault.jpg", "VnxIQ4wDLZg", "3.5"));
			videos.add(new Video("New: Il Club Degli Incompresi", "13-03-2018", "//i.ytimg.com/vi/8mebO7Qx5bM/hqdefault.jpg", "8mebO7Qx5bM", "3.4"));
			videos.add(new Video("New: La mia fedele compagna", "13-03-2018", "//i.ytimg.com/vi/Fir1aZjaBKo/hqdefault.jpg", "Fir1aZjaBKo", "3.5"));                
		}else if (idioma.contains("fr")){
			videos.add(new Video("New: An american Crime", "19-04-2018", "//i.ytimg.com/vi/IEF9qDx9Qew/hqdefault.jpg","IEF9qDx9Qew", "4.0"));
			videos.add(new Video("New: Appartement 1303", "18-04-2018", "//i.ytimg.com/vi/D79Vv7iZ9Qg/hqdefault.jpg", "D79Vv7iZ9Qg", "3"));
			videos.add(new Video("New: Finders Keeper", "17-04-2018", "//i.ytimg.com/vi/tpNFgfsHQbE/hqdefault.jpg", "tpNFgfsHQbE", "3.4"));  
			videos.add(new Video("New: La voix des crimes", "16-04-2018", "//i.ytimg.com/vi/JBF_4QO9zHc/hqdefault.jpg", "JBF_4QO9zHc", "3.8"));     
			videos.add(new Video("New: Amours et Turbulences", "14-04-2018", "//i.ytimg.com/vi/hpc6nFsA_vE/hqdefault.jpg", "hpc6nFsA_vE", "4.2"));   
			videos.add(new Video("New: Le second souffle", "13-04-2018", "//i.ytimg.com/vi/QcNSuQZjKVk/hqdefault.jpg", "QcNSuQZjKVk", "4.2"));  
			videos.add(new Video("New: Le dernier jour de ma vie", "12-03-2018", "//i.ytimg.com/vi/BjDhjf0Rv5o/hqdefault.jpg", "BjDhjf0Rv5o", "4.0"));                
			videos.add(new Video("New: Beyond the lights", "11-03-2018", "//i.ytimg.com/vi/DB7s4AP48gk/hqdefault.jpg", "DB7s4AP48gk", "4.0"));                
			videos.add(new Video("New: World of Saga : Les Seigneurs de l'Ombre", "10-04-2018", "//i.ytimg.com/vi/erLUdNlMzDo/hqdefault.jpg", "erLUdNlMzDo", "3.0"));   
			videos.add(new Video("New: Goal - Naissance d'un prodige", "9-04-2018", "//i.ytimg.com/vi/DpwM4_UQRts/hqdefault.jpg", "DpwM4_UQRts", "4.0"));                
			videos.add(new Video("New: Goal 2 - la Consecration", "8-04-2018", "//i.ytimg.com/vi/tIVOW58JoJY/hqdefault.jpg", "tIVOW58JoJY", "4.0"));  
			videos.add(new Video("New: Scary Movie 4", "7-04-2018", "//i.ytimg.com/vi/271E78rcc2o/hqdefault.jpg", "271E78rcc2o", "4.0"));                
			videos.add(new Video("New: COWBOYS AND ALIENS", "06-04-2018", "//i.ytimg.com/vi/J8Ct5vQlax4/hqdefault.jpg", "J8Ct5vQlax4", "4.2"));
			videos.add(new Video("New: The Fox and the Child", "05-04-2018", "//i.ytimg.com/vi/GLeHjOQWriU/hqdefault.jpg", "GLeHjOQWriU", "3.6"));
			videos.add(new Video("New: The Borgia", "04-04-2018", "//i.ytimg.com/vi/3dBJCyVDucw/hqdefault.jpg", "3dBJCyVDucw", "3.9"));
			videos.add(new Video("New: Fracture", "04-04-2018", "//i.ytimg.com/vi/1ACgW_vpFho/hqdefault.jpg", "1ACgW_vpFho", "3.4"));               
			videos.add(new Video("New: Goal", "03-04-2018", "//i.ytimg.com/vi/DpwM4_UQRts/hqdefault.jpg", "DpwM4_UQRts", "3.6"));               
			videos.add(new Video("New: Pinocchio", "03-04-2018", "//i.ytimg.com/vi/qA5DJWnpYHM/hqdefault.jpg", "qA5DJWnpYHM", "3.9"));                 
			videos.add(new Video("New: Livre de la jungle", "02-04-2018", "//i.ytimg.com/vi/pyXrM_L0D2k/hqdefault.jpg", "pyXrM_L0D2k", "4.0"));
			videos.add(new Video("New: Le Roi Lion", "01-04-2018", "//i.ytimg.com/vi/7fELPccr5JI/hqdefault.jpg", "7fELPccr5JI", "4.0")); 
			videos.add(new Video("New: Mr & Mrs Smith", "31-03-2018", "//i.ytimg.com/vi/Rd_a_qEbRa0/hqdefault.jpg", "Rd_a_qEbRa0", "4.0"));
			videos.add(new Video("New: Red Tails", "30-03-2018", "//i.ytimg.com/vi/tRfrz-PPxpo/hqdefault.jpg", "tRfrz-PPxpo", "3.5"));
			videos.add(new Video("New: Escape From Sobibor", "29-03-2018", "//i.ytimg.com/vi/BcN-ausWIrA/hqdefault.jpg", "BcN-ausWIrA", "3.7"));      
			videos.add(new Video("New: Basketball Hurracaine Season", "28-03-2018", "//i.ytimg.com/vi/Cn6gCERRfMA/hqdefault.jpg", "Cn6gCERRfMA", "3.3"));                
			videos.add(new Video("New: Jeanne D'Arct", "27-03-2018", "//i.ytimg.com/vi/UHrQZUNweSs/hqdefault.jpg", "UHrQZUNweSs", "3.7"));                    
			videos.add(new Video("New: X-Men: Days of Future Past", "26-03-2018", "//i.ytimg.com/vi/E3mxg5Yj-S0/hqdefault.jpg", "E3mxg5Yj-S0", "4.2"));
			videos.add(new Video("New: It's a Boy Girl Thing", "26-03-2018", "//i.ytimg.com/vi/NwKqmmET5aw/hqdefault.jpg", "NwKqmmET5aw", "3.3"));
			videos.add(new Video("New: TRAUMATISME", "25-03-2018", "//i.ytimg.com/vi/MPJ9iKHIp1o/hqdefault.jpg", "MPJ9iKHIp1o", "3.8"));             
			videos.add(new Video("New: Bad Cat", "24-03-2018", "//i.ytimg.com/vi/WWXhipR9NYg/hqdefault.jpg", "WWXhipR9NYg", "3.5"));
			videos.add(new Video("New: Snowden", "23-03-2018", "//i.ytimg.com/vi/T194PFitxps/hqdefault.jpg", "T194PFitxps", "4.0"));
			videos.add(new Video("New: Les Derniers Jours", "22-03-2018", "//i.ytimg.com/vi/_L3trXXqyvw/hqdefault.jpg", "_L3trXXqyvw", "3.5"));
			videos.add(new Video("New: Tortue Ninja", "20-03-2018", "//i.ytimg.com/vi/u0XCLAdodgY/hqdefault.jpg", "u0XCLAdodgY", "4.0"));
			videos.add(new Video("New: Kicks", "19-03-2018", "//i.ytimg.com/vi/0QNNntalBCk/hqdefault.jpg", "0QNNntalBCk", "3.7"));    
			videos.add(new Video("New: Un Chien Milliardaire", "18-03-2018", "//i.ytimg.com/vi/viJqPCy_Sf8/hqdefault.jpg", "viJqPCy_Sf8", "3.5"));
			videos.add(new Video("New: DeepWater", "17-03-2018", "//i.ytimg.com/vi/NatMC4d8R1M/hqdefault.jpg", "NatMC4d8R1M", "3.5"));
			videos.add(new Video("New: Les Tuches", "16-03-2018", "//i.ytimg.com/vi/nm27J3fobIs/hqdefault.jpg", "nm27J3fobIs", "3.0"));
			videos.add(new Video("New: Red Tails", "15-03-2018", "//i.ytimg.com/vi/tRfrz-PPxpo/hqdefault.jpg", "tRfrz-PPxpo", "3.4"));
			videos.add(new Video("New: L'Ordre des gardiens", "14-03-2018", "//i.ytimg.com/vi/HC4BRWXPZMg/hqdefault.jpg", "HC4BRWXPZMg", "3.5"));
			videos.add(new Video("New: Le grand ménage", "13-03-2018", "//i.ytimg.com/vi/YwDx0HZWquY/hqdefault.jpg", "YwDx0HZWquY", "3.7"));                
			videos.add(new Video("New: VOLTE FACE", "13-03-2018", "//i.ytimg.com/vi/b-gP7Wf822E/hqdefault.jpg", "b-gP7Wf822E", "4.0"));               
			videos.add(new Video("New: Hulk", "13-03-2018", "//i.ytimg.com/vi/ZfdweHSx6Og/hqdefault.jpg", "ZfdweHSx6Og", "4.0"));		}
		
		else
		{
			videos.add(new Video("New: Last Shift", "18-04-2018", "//i.ytimg.com/vi/rxSSE2Vm6ZM/hqdefault.jpg", "rxSSE2Vm6ZM", "4.0"));
			videos.add(new Video("New: The teen stalker", "17-04-2018", "//i.ytimg.com/vi/CxssznVXpdo/hqdefault.jpg", "CxssznVXpdo", "3.8"));
			videos.add(new Video("New: Summer Love", "16-04-2018", "//i.ytimg.com/vi/beKVuILPLDM/hqdefault.jpg", "beKVuILPLDM", "3.4"));  
			videos.add(new Video("New: Boot Camp", "15-04-2018", "//i.ytimg.com/vi/idBabcDUy-Q/hqdefault.jpg", "idBabcDUy-Q", "3.4"));     
			videos.add(new Video("New: Deja Vu", "14-04-2018", "//i.ytimg.com/vi/60wwN3OBx0A/hqdefault.jpg", "60wwN3OBx0A", "3.7"));   
			videos.add(new Video("New: Finding Nemo", "13-04-2018", "//i.ytimg.com/vi/jXPzSLs3ALQ/hqdefault.jpg", "jXPzSLs3ALQ", "3.7"));  
			videos.add(new Video("New: Silent Hill", "12-04-2018", "//i.ytimg.com/vi/GncqhAQD3gI/hqdefault.jpg", "GncqhAQD3gI", "3.7"));                
			videos.add(new Video("New: The Revenant", "11-04-2018", "//i.ytimg.com/vi/ZRuKMXR6etk/hqdefault.jpg", "ZRuKMXR6etk", "3.7"));                
			videos.add(new Video("New: Goal 2 -  Living the dream ", "10-04-2018", "//i.ytimg.com/vi/Nz7eebmYZ3c/hqdefault.jpg", "Nz7eebmYZ3c", "4.0"));
			videos.add(new Video("New:  Last passenger ", "9-04-2018", "//i.ytimg.com/vi/QRriteWU9UI/hqdefault.jpg", "QRriteWU9UI", "4.0"));                
			videos.add(new Video("New:  The Wicked ", "8-04-2018", "//i.ytimg.com/vi/wel1dTMCzWE/hqdefault.jpg", "wel1dTMCzWE", "3.5"));
			videos.add(new Video("New:  Runner Runner ", "7-04-2018", "//i.ytimg.com/vi/OhNp3Bj_n2M/hqdefault.jpg", "OhNp3Bj_n2M", "3.9"));                
			videos.add(new Video("New: A Haunted House", "06-04-2018", "//i.ytimg.com/vi/luPIfD7ovRk/hqdefault.jpg", "luPIfD7ovRk", "3.7"));
			videos.add(new Video("New: Delirium", "05-04-2018", "//i.ytimg.com/vi/jDqgLc-qZ_o/hqdefault.jpg", "jDqgLc-qZ_o", "3.4"));
			videos.add(new Video("New: Hellion", "04-04-2018", "//i.ytimg.com/vi/Is1nkmzRUhA/hqdefault.jpg", "Is1nkmzRUhA", "3.3"));
			videos.add(new Video("New: Monsters", "03-04-2018", "//i.ytimg.com/vi/Q0sInBFttk8/hqdefault.jpg", "Q0sInBFttk8", "4.5"));               
			videos.add(new Video("New: The Lion King", "02-04-2018", "//i.ytimg.com/vi/K-j3Lo9Ht94/hqdefault.jpg", "K-j3Lo9Ht94", "4.5"));               
			videos.add(new Video("New: Professor Layton and the Eternal Diva", "01-04-2018", "//i.ytimg.com/vi/ijv8gQCzW5s/hqdefault.jpg", "ijv8gQCzW5s", "3.5")); 
			videos.add(new Video("New: Barefoot", "31-03-2018", "//i.ytimg.com/vi/KlZ6x8nc54U/hqdefault.jpg", "KlZ6x8nc54U", "3.7"));
			videos.add(new Video("New: Left Behind", "30-03-2018", "//i.ytimg.com/vi/MUOODCHc-XU/hqdefault.jpg", "MUOODCHc-XU", "3.4"));      
			videos.add(new Video("New: Drive Angry", "29-03-2018", "//i.ytimg.com/vi/Tpu7NV1XJt4/hqdefault.jpg", "Tpu7NV1XJt4", "3.8"));                
			videos.add(new Video("New: The Wicked", "28-03-2018", "//i.ytimg.com/vi/wel1dTMCzWE/hqdefault.jpg", "wel1dTMCzWE", "3.8"));                    
			videos.add(new Video("New: Last Passenger", "28-03-2018", "//i.ytimg.com/vi/QRriteWU9UI/hqdefault.jpg", "QRriteWU9UI", "3.7"));
			videos.add(new Video("New: City of Ember", "27-03-2018", "//i.ytimg.com/vi/o0Le0gOBPZg/hqdefault.jpg", "o0Le0gOBPZg", "3.8"));
			videos.add(new Video("New: True Story", "26-03-2018", "//i.ytimg.com/vi/bUUGFGKZdd4/hqdefault.jpg", "bUUGFGKZdd4", "3.5"));             
			videos.add(new Video("New: An American Crime", "26-03-2018", "//i.ytimg.com/vi/kKW4cPx4XZ8/hqdefault.jpg", "kKW4cPx4XZ8", "3.5"));
			videos.add(new Video("New: Ronal The Barbarian", "25-03-2018", "//i.ytimg.com/vi/aX6WTAYSz-s/hqdefault.jpg", "aX6WTAYSz-s", "3.7"));    
			videos.add(new Video("New: Fling", "24-03-2018", "//i.ytimg.com/vi/blFUXzzPpAA/hqdefault.jpg", "blFUXzzPpAA", "3.7"));
			videos.add(new Video("New: Hanson and the Beast", "23-03-2018", "//i.ytimg.com/vi/CEmmUu3u3LU/hqdefault.jpg", "CEmmUu3u3LU", "3.7"));
			videos.add(new Video("New: Sheep and Wolves", "22-03-2018", "//i.ytimg.com/vi/zyJBNu2B6ys/hqdefault.jpg", "zyJBNu2B6ys", "3.2"));
			videos.add(new Video("New: Hansel and Gretel Witch Hunters", "21-03-2018", "//i.ytimg.com/vi/YJUPoSH_n1M/hqdefault.jpg", "YJUPoSH_n1M", "4.5"));    
			videos.add(new Video("New: Blinky Bill", "20-03-2018", "//i.ytimg.com/vi/ukqTpAc_mIQ/hqdefault.jpg", "ukqTpAc_mIQ", "3.5"));
			videos.add(new Video("New: Sweetwater", "19-03-2018", "//i.ytimg.com/vi/IbLmhDFPVRs/hqdefault.jpg", "IbLmhDFPVRs", "4.0"));
			videos.add(new Video("New: Big Stan", "18-03-2018", "//i.ytimg.com/vi/Lw5rYGZfsRw/hqdefault.jpg", "Lw5rYGZfsRw", "3.3"));
			videos.add(new Video("New: Son of a Gun", "16-03-2018", "//i.ytimg.com/vi/L6Eg9uWDzYY/hqdefault.jpg", "L6Eg9uWDzYY", "3.6"));             
			videos.add(new Video("New: The Guardians of the Night", "15-03-2018", "//i.ytimg.com/vi/f7eJzCVuHJM/hqdefault.jpg", "f7eJzCVuHJM", "3.0"));
			videos.add(new Video("New: Overwatch", "14-03-2018", "//i.ytimg.com/vi/dpwFJN51eSU/hqdefault.jpg", "dpwFJN51eSU", "3.8"));
			videos.add(new Video("New: In Time", "13-03-2018", "//i.ytimg.com/vi/y9DgUkYNyPA/hqdefault.jpg", "y9DgUkYNyPA", "3.8"));             
			videos.add(new Video("New: Gulliver's Travels", "13-03-2018", "//i.ytimg.com/vi/kIi90ezPWIQ/hqdefault.jpg", "kIi90ezPWIQ", "3.6"));                
			videos.add(new Video("New: Avatar", "13-03-2018", "//i.ytimg.com/vi/R2c_qETn4lM/hqdefault.jpg", "R2c_qETn4lM", "4.3"));
			videos.add(new Video("New: BATMAN VS SUPERMAN", "13-03-2018", "//i.ytimg.com/vi/naX2WqMHJok/hqdefault.jpg", "naX2WqMHJok", "4.2"));
			videos.add(new Video("New: Dirty Deeds", "13-03-2018", "//i.ytimg.com/vi/5of46VZM7zg/hqdefault.jpg", "5of46VZM7zg", "3.5")); 
		}



		// The rows are added in list order, so the first entry of each list appears at the top.
		for (int i = 0; i < videos.size(); i++) {
			View child = getLayoutInflater().inflate(R.layout.fila_estreno, null);
			// The tag carries the video id to the click handler below.
			child.setTag(videos.get(i).getId()); 
			TextView tvTitulo = (TextView) child.findViewById(R.id.tvTituloEstreno);
			TextView tvFecha = (TextView) child.findViewById(R.id.tvFechaEstreno);
			ImageView ivImagen = (ImageView) child.findViewById(R.id.ivImagenEstreno);
			RatingBar rbStars = (RatingBar) child.findViewById(R.id.rbStars);
			tvTitulo.setText(videos.get(i).getTitulo()); 
			// getDuracion fills the date field, and getTipo is parsed as the star rating;
			// parseFloat trims whitespace, so a value like "4.0 " still parses.
			tvFecha.setText(videos.get(i).getDuracion());    
			rbStars.setRating(Float.parseFloat(videos.get(i).getTipo())); 
			// One image download per row, each started as its own AsyncTask.
			new RecibirImg(this, ivImagen, videos.get(i).getImagen()).execute();
			llEstrenos.addView(child);
			child.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Unlike btReproducir, this passes the id only through
					// LanzadorActivity.videoId and adds no extra to the intent.
					LanzadorActivity.videoId = String.valueOf(v.getTag());
					Intent i = new Intent(
							getApplicationContext(),
							Reproductor.class);
					startActivity(i);

				}});
		}
	}

	/**
	 * Callback pair for a Home press and a long press of Home.
	 */
	public interface OnHomePressedListener {    
		public void onHomePressed();
		public void onHomeLongPressed();

	}


	/**
	 * Downloads one thumbnail off the UI thread and sets it on its ImageView when done; the
	 * execute params are ignored in favour of the link given to the constructor.
	 */
	public class RecibirImg extends AsyncTask<String, Bitmap, Bitmap>{

		Activity context;
		ImageView imagView;
		String link;

		public RecibirImg(Activity context, ImageView imagView, String link){
			this.context = context;
			this.imagView = imagView;
			this.link = link;
		}	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		@Override
		protected Bitmap doInBackground(String... params) {
			try
			{
				URL url;
				try {
					// Links are stored without a scheme and start with //, so http: is prepended
					// to form a full URL.
					url = new URL("http:" + link);
					return BitmapFactory.decodeStream(url.openStream());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			catch (final NullPointerException e)
			{
				e.printStackTrace();
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}


			// Any failure yields null, which onPostExecute passes on, leaving the ImageView
			// without a bitmap.
			return null;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the view can be updated directly.
			imagView.setImageBitmap(result);
		}

	}



}
