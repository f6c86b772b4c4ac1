/*
 * Starts the PopUp playback service and keeps this screen alive while it runs. onCreate passes the
 * service intent to PrinActivity and wires one button that either sends the whole task to the
 * background or brings the app's tasks back to the front, depending on the static fuera flag.
 * onResume resyncs PrinActivity's volume bar, and onDestroy closes the popup through
 * PrinActivity's close button.
 */
package com.obtevex.gratis.tfilmss;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import java.util.List;

//se queda ejecutando el Popup de reproduccion
public class TransActivity extends FragmentActivity{
	/**
	 * Static flags shared with other screens: enTrans becomes true once this screen is created and
	 * is not cleared here, while fuera marks that the button has just sent the task to the
	 * background.
	 */
	public static boolean enTrans=false,vieneDeTrans=false,fuera=false;
	public static boolean reproducir=false;
	/**
	 * Same intent object as PrinActivity.service; onDestroy closes the popup only when this is
	 * non-null.
	 */
	public static Intent service;
	public static Button btAlCarajo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans);
		enTrans=true;
		
		//++++++activar el popup de reproduccion+++++
				service = new Intent(this, PopUp.class);
				PrinActivity.service = service;
				startService(service);
				
				reproducir=false;
				
		btAlCarajo=(Button)findViewById(R.id.btAlCarajo);
		
		      // Two-state toggle: when fuera is false the task is sent back and fuera is set; when
		      // fuera is true moveToFront runs instead, and fuera stays set until onResume clears
		      // it.
		      btAlCarajo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ( fuera )
						volverDelCarajo();
					else
						
					{
						mandarAlCarajo();fuera=true;
					}
					
				}
			});
				

	}
	
	
	
	//mandar al carajo
	private void mandarAlCarajo(){
		
		// Passing true moves the whole task, not only this activity, so nothing is finished and
		// the started service keeps running.
		moveTaskToBack(true);
	}
	
	//volver del carajo
			private void volverDelCarajo(){
				
				moveToFront();
			}
	
	
	
	@Override
	 protected void onPause() {
		
		super.onPause();
	}

    
    @Override
    public void onBackPressed() {
    	// Back behaves like the button's first state but leaves fuera unset, so the activity is
    	// kept rather than destroyed, which would close the popup via onDestroy.
    	moveTaskToBack(true);

    }
	
    @Override
	protected void onResume() {
    	// PrinActivity's static sbVol and audioManager must already be set, or this throws; for
    	// example, a max of 15 and a current volume of 7 put the bar just under half.
    	PrinActivity.sbVol.setMax(PrinActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    	PrinActivity.sbVol.setProgress(PrinActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    	    	
    	if (PrinActivity.isFull)
    		PrinActivity.deteccionFull=true;
    	

    	super.onResume();
    	
    	// Returning after the button sent the task back stores the arrastra string as the bar
    	// message's tag; clearing fuera afterwards makes the next click send the task back again.
    	if (fuera)
    		LanzadorActivity.tvMensajeBarra.setTag(getString(R.string.arrastra));
    	
    	fuera=false;
	}
    
    private void cargarTodo(){

    	
    	if (FavoritosActivity.aleatorio){
	    	FavoritosActivity.llAleatorio.setBackgroundColor(Color.parseColor("#0CA7AC"));
			FavoritosActivity.tvAleatorio.setText(getString(R.string.aleatorioOn));
		}else {
	    	FavoritosActivity.llAleatorio.setBackgroundColor(Color.parseColor("#610B21"));
			FavoritosActivity.tvAleatorio.setText(getString(R.string.aleatorioOff));
		}	
	    
	    if(FavoritosActivity.lista){
			FavoritosActivity.btPlayList.setBackgroundResource(R.drawable.boton_seleccionado_fav);	
			FavoritosActivity.btPlayVideo.setBackgroundResource(R.drawable.boton_fav);
		}else {
			FavoritosActivity.btPlayList.setBackgroundResource(R.drawable.boton_fav);	
			FavoritosActivity.btPlayVideo.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}
		
		if(MejoresActivity.semana){
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if(MejoresActivity.mes){
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if(MejoresActivity.anio){
			MejoresActivity.btSemana.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btMes.setBackgroundResource(R.drawable.boton_fav);
			MejoresActivity.btAnio.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}

    }
	
    @Override
	 protected void onDestroy() {
    	// service is static and is not reset here, so a later instance also triggers the close
    	// click.
    	super.onDestroy();
		// cierra el PopUp si el servicio fue iniciado
    	if (service != null)
			PrinActivity.btCerrarService.performClick();
    	
			
		}
    

	// trae la aplicación al frente mediante un PendingIntent hacia PrinActivity
	private void bringApplicationToFront() {
	    Intent notificationIntent = new Intent(this, PrinActivity.class);
	    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    try {
	    	intent.send();
	    } catch (CanceledException e) {
	        e.printStackTrace();
	    }
	}

	// trae al frente las tareas de la aplicación, api 11+
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void moveToFront() {

	    // Below Honeycomb nothing happens, because moveTaskToFront is not available there.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	// Honeycomb
	    	LanzadorActivity.tvMensajeBarra.setTag(getString(R.string.espere));
	        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

	        // Integer.MAX_VALUE asks for every running task; from Lollipop on, the system returns
	        // only the caller's own tasks.
	        List<RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

	        // Every task whose base activity's short component string contains the package name is
	        // raised, not just the first match.
	        for (int i = 0; i < recentTasks.size(); i++) {
	            // bring to front
	            if (recentTasks.get(i).baseActivity.toShortString().indexOf("com.obtevex.gratis.tfilmss") > -1) {
	                // MOVE_TASK_WITH_HOME places the home screen behind the raised task, so Back
	                // from it returns home.
	                activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
	            }
	        }
	    }
	}

}
