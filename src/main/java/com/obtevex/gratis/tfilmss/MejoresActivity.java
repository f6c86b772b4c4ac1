/*
 * Scrapes a YouTube search results page for full-length films uploaded in the past week, month or
 * year, then shows up to ten of them as rows with a thumbnail, title, duration and Play, Share and
 * Favourite buttons. The query language comes from the device locale, and the HTML is parsed with
 * regular expressions into the parallel lists ids, titulos, duraciones and imagenes. Each row's
 * buttons carry their row index as a tag, so onClick can look the video up in those lists. Page
 * and image downloads run in AsyncTasks, and ultima holds the newest page task so that older
 * results are dropped. Favourites live in a delimited text file on external storage and are
 * mirrored into static lists on BuscarActivity.
 */
package com.obtevex.gratis.tfilmss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import objetos.Video;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Serves as the click listener for every row button, and onClick tells Play, Share and Favourite
 * apart by comparing the button text with string resources.
 */
public class MejoresActivity extends Fragment implements View.OnClickListener{
	
	private ProgressDialog pDialog;
	/**
	 * Shown while a page download runs and hidden when the newest page task finishes.
	 */
	private ProgressBar pbCargando;
	private List<Button> plays,favs,compartir;
	private List<ImageView> imgViews;
	private List<Bitmap> bitMaps;
	/**
	 * Holds one child per result row; the period buttons empty it before fetching again, and
	 * cargarListaMejores appends to it.
	 */
	public static LinearLayout llFilas; 
	/**
	 * Static so other code can click them; btCargarFavs replays whichever period button is
	 * currently selected.
	 */
	public static Button btSemana,btMes,btAnio,btCargarFavs;
	//play listas
	private List<String> ids,titulos,duraciones, imagenes;
	//mejores
	private List<Video> semanaAlls,semanaMusicas, semanaTrailers,semanaDocs,semanaJuegos;
	private List<Video> mesAlls,mesMusicas, mesTrailers,mesDocs,mesJuegos;
	private List<Video> anioAlls,anioMusicas, anioTrailers,anioDocs,anioJuegos;
	private Intent ventanaReproductor;
	private TextView tvAviso;
	/**
	 * Twelve search URLs, three periods times four query languages; within each language the
	 * filters parameter is the only part that changes between week, month and year.
	 */
	String peliculasSemanaEsp="https://www.youtube.com/results?search_query=pelicula+completa+%2C+long&lclk=video&filters=filters=week%2Cvideo";
	String peliculasMesEsp="https://www.youtube.com/results?search_query=pelicula+completa+%2C+long&lclk=video&filters=filters=month%2Cvideo";
	String peliculasAnoEsp="https://www.youtube.com/results?search_query=pelicula+completa+%2C+long&lclk=video&filters=filters=year%2Cvideo";
	String peliculasSemanaFr="https://www.youtube.com/results?search_query=film+complet+%2C+long&lclk=video&filters=filters=week%2Cvideo";
	String peliculasMesFr="https://www.youtube.com/results?search_query=film+complet+%2C+long&lclk=video&filters=filters=month%2Cvideo";
	String peliculasAnoFr="https://www.youtube.com/results?search_query=film+complet+%2C+long&lclk=video&filters=filters=year%2Cvideo";
	String peliculasSemanaIta="https://www.youtube.com/results?search_query=film+completo+%2C+long&lclk=video&filters=filters=week%2Cvideo";
	String peliculasMesIta="https://www.youtube.com/results?search_query=film+completo+%2C+long&lclk=video&filters=filters=month%2Cvideo";
	String peliculasAnoIta="https://www.youtube.com/results?search_query=film+completo+%2C+long&lclk=video&filters=filters=year%2Cvideo";
	String peliculasSemana="https://www.youtube.com/results?search_query=full+movie+%2C+long&lclk=video&filters=filters=week%2Cvideo";
	String peliculasMes="https://www.youtube.com/results?search_query=full+movie+%2C+long&lclk=video&filters=filters=month%2Cvideo";
	String peliculasAno="https://www.youtube.com/results?search_query=full+movie+%2C+long&lclk=video&filters=filters=year%2Cvideo";
	
	/**
	 * The three period buttons set exactly one of semana, mes and anio, and onResume reads these
	 * flags to restore the highlight. musica is set true in inicializar; it gates every period
	 * fetch and tags new favourites as "musica".
	 */
	public static boolean semana=true,mes=false,anio=false,musica=true;
	private String todo="",idioma="";
	/**
	 * Set to true on every Favourite click and never reset in this class.
	 */
	public static boolean envioFav=false;
	/**
	 * Set by each RecibirTodaLaWeb constructor, so only the most recently built task may fill the
	 * list.
	 */
	private RecibirTodaLaWeb ultima;
	/**
	 * The framework recreates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public MejoresActivity() {}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
			
	}
	
	
        
    /**
     * The layout must be inflated before inicializar, because inicializar looks up every view it
     * uses inside rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.activity_mejores, container, false);
        inicializar(rootView);
        return rootView;
    }	
	/**
	 * Creates the parallel lists before the first fetch starts. crearLista appends to them when
	 * the page arrives, so they must exist by then.
	 */
	@SuppressLint("NewApi")
	private void inicializar(View rootview) {
		musica=true;
		idioma=Locale.getDefault().getDisplayLanguage();
		//semana, mes ano
		pbCargando=(ProgressBar)rootview.findViewById(R.id.pbCargandoMej);
		tvAviso=(TextView) rootview.findViewById(R.id.tvAviso);
		btSemana=(Button) rootview.findViewById(R.id.btSemana);
		btMes=(Button) rootview.findViewById(R.id.btMes);
		btAnio=(Button) rootview.findViewById(R.id.btAnio);
		tvAviso.setText(getString(R.string.mejoresMusicaSemana));
		llFilas=(LinearLayout) rootview.findViewById(R.id.llFilas);
		
		ids=new ArrayList<String>();
		titulos=new ArrayList<String>();
		duraciones=new ArrayList<String>();
		imagenes=new ArrayList<String>();
		imgViews=new ArrayList<ImageView>();
		bitMaps=new ArrayList<Bitmap>();
		plays=new ArrayList<Button>();
		compartir=new ArrayList<Button>();
		favs=new ArrayList<Button>();
		// Any language other than the three checked here falls through to the English "full movie"
		// query, and the first load is always the weekly one.
		if(idioma.equals("español"))
			new RecibirTodaLaWeb(getActivity(),peliculasSemanaEsp,"musica").execute();
		else if(idioma.equals("français"))
			new RecibirTodaLaWeb(getActivity(),peliculasSemanaFr,"musica").execute();
		else if(idioma.equals("italiano"))
			new RecibirTodaLaWeb(getActivity(),peliculasSemanaIta,"musica").execute();
		else
			new RecibirTodaLaWeb(getActivity(),peliculasSemana,"musica").execute();
		pDialog = new ProgressDialog(getActivity());
		btCargarFavs=(Button) rootview.findViewById(R.id.btCargarFavs);
		// Re-clicks the highlighted period button so its list is fetched again. If no period flag
		// is set, the click does nothing.
		btCargarFavs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(semana){
					if(tvAviso!=null)
						btSemana.performClick();
				}
				else if(mes){
					if(tvAviso!=null)
						btMes.performClick();
				}
				else if(anio){
					if(tvAviso!=null)
						btAnio.performClick();
				}
			}
		});
		// Each period click replaces every list with a new one. crearLista appends to them and
		// skips ids it has already seen, so leftover entries would block new ids and shift row
		// indexes away from the button tags.
		btSemana.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				llFilas.removeAllViews();
				ids=new ArrayList<String>();
				titulos=new ArrayList<String>();
				duraciones=new ArrayList<String>();
				imagenes=new ArrayList<String>();
				imgViews=new ArrayList<ImageView>();
				bitMaps=new ArrayList<Bitmap>();
				plays=new ArrayList<Button>();
				compartir=new ArrayList<Button>();
				favs=new ArrayList<Button>();
				String aviso=getString(R.string.mejoresMusicaSemana);
				tvAviso.setText(aviso);
				btSemana.setBackgroundResource(R.drawable.boton_seleccionado_fav);
				btMes.setBackgroundResource(R.drawable.boton_fav);
				btAnio.setBackgroundResource(R.drawable.boton_fav);
				semana=true;
				mes=false;
				anio=false;
				// When musica is false the rows are cleared and the banner changes, but nothing is
				// fetched, so the list stays empty.
				if(musica){
					if(idioma.equals("español"))
						new RecibirTodaLaWeb(getActivity(),peliculasSemanaEsp,"musica").execute();
					else if(idioma.equals("français"))
						new RecibirTodaLaWeb(getActivity(),peliculasSemanaFr,"musica").execute();
					else if(idioma.equals("italiano"))
						new RecibirTodaLaWeb(getActivity(),peliculasSemanaIta,"musica").execute();
					else
						new RecibirTodaLaWeb(getActivity(),peliculasSemana,"musica").execute();
				}
				
			}
		});
		// Same flow as the week button, with the month banner, month highlight and month URLs.
		btMes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				llFilas.removeAllViews();
				ids=new ArrayList<String>();
				titulos=new ArrayList<String>();
				duraciones=new ArrayList<String>();
				imagenes=new ArrayList<String>();
				imgViews=new ArrayList<ImageView>();
				bitMaps=new ArrayList<Bitmap>();
				plays=new ArrayList<Button>();
				compartir=new ArrayList<Button>();
				favs=new ArrayList<Button>();
				String aviso=getString(R.string.mejoresMusicaMes);
				tvAviso.setText(aviso);

				btSemana.setBackgroundResource(R.drawable.boton_fav);
				btMes.setBackgroundResource(R.drawable.boton_seleccionado_fav);
				btAnio.setBackgroundResource(R.drawable.boton_fav);
				semana=false;
				mes=true;
				anio=false;
				if(musica){
					if(idioma.equals("español"))
						new RecibirTodaLaWeb(getActivity(),peliculasMesEsp,"musica").execute();
					else if(idioma.equals("français"))
						new RecibirTodaLaWeb(getActivity(),peliculasMesFr,"musica").execute();
					else if(idioma.equals("italiano"))
						new RecibirTodaLaWeb(getActivity(),peliculasMesIta,"musica").execute();
					else
						new RecibirTodaLaWeb(getActivity(),peliculasMes,"musica").execute();
				}
				
			}
		});
		// Same flow as the week button, with the year banner, year highlight and year URLs.
		btAnio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				llFilas.removeAllViews();
				ids=new ArrayList<String>();
				titulos=new ArrayList<String>();
				duraciones=new ArrayList<String>();
				imagenes=new ArrayList<String>();
				imgViews=new ArrayList<ImageView>();
				bitMaps=new ArrayList<Bitmap>();
				plays=new ArrayList<Button>();
				compartir=new ArrayList<Button>();
				favs=new ArrayList<Button>();
				String aviso=getString(R.string.mejoresMusicaAnio);
				tvAviso.setText(aviso);

				btSemana.setBackgroundResource(R.drawable.boton_fav);
				btMes.setBackgroundResource(R.drawable.boton_fav);
				btAnio.setBackgroundResource(R.drawable.boton_seleccionado_fav);
				semana=false;
				mes=false;
				anio=true;
				if(musica){
					if(idioma.equals("español"))
						new RecibirTodaLaWeb(getActivity(),peliculasAnoEsp,"musica").execute();
					else if(idioma.equals("français"))
						new RecibirTodaLaWeb(getActivity(),peliculasAnoFr,"musica").execute();
					else if(idioma.equals("italiano"))
						new RecibirTodaLaWeb(getActivity(),peliculasAnoIta,"musica").execute();
					else
						new RecibirTodaLaWeb(getActivity(),peliculasAno,"musica").execute();
				}
				
			}
		});
				
	}
	
	/**
	 * The period flags are static, so after a pause or a rebuilt view the highlight is restored
	 * from them rather than from the button state.
	 */
	public void onResume() {
		super.onResume();
		if(semana){
			btSemana.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			btMes.setBackgroundResource(R.drawable.boton_fav);
			btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if(mes){
			btSemana.setBackgroundResource(R.drawable.boton_fav);
			btMes.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			btAnio.setBackgroundResource(R.drawable.boton_fav);
		}else if(anio){
			btSemana.setBackgroundResource(R.drawable.boton_fav);
			btMes.setBackgroundResource(R.drawable.boton_fav);
			btAnio.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}
	}

	/**
	 * Gets its result in four regex passes over the page. It keeps the filtered title headings,
	 * takes titles and ids from them, takes durations from the whole page, trims surplus titles,
	 * and pairs the first ten entries by position. The rows are then built by cargarListaMejores.
	 */
	private void crearLista(String result,String tipo) {
		todo=result;
		String todos="";
		List<Video> videos=new ArrayList<Video>();
		//separar video
		Pattern p = Pattern.compile("<h3 class=\"yt-lockup-title \">(.*?)</h3>");
		Matcher m = p.matcher(todo);
	    while (m.find()) {
	    	String video=m.group(0);
	    	if(!video.contains("__title__")&&!video.contains("autogenerated")&&!video.contains("Autogenerated"))
	    		todos+=video;

	    }
	    
	    //separar caracteristicas video
	    todos=todos.replace(".", " ");
	    //titulos
	    p=Pattern.compile("title=\"(.*?)\"");
	    m=p.matcher(todos);
	    while(m.find()){
	    	String titulo=m.group(1);
	    	titulos.add(pasarCaraceteres(titulo));
	    }
	    //id
	    p=Pattern.compile("v=(.*?)\"");
	    m=p.matcher(todos);
	    while(m.find()){
	    	String id=m.group(1);
	    	if(!ids.contains(id)){
		    	ids.add(id);
		    	imagenes.add("//i.ytimg.com/vi/"+id+"/hqdefault.jpg");
	    	}
	    }
	    //duracion
	    p=Pattern.compile(">([0-9]?[0-9]?:?[0-5]?[0-9]:[0-5]?[0-9])[ ]?<");
	    m=p.matcher(todo);
	    while(m.find()){
	    	String duracion=m.group(1);
	    	if(todos.contains(duracion))
	    		duraciones.add(duracion);
	    }
	    
	    //comprobamos que los datos esten correctos
	    if(titulos.size()>ids.size()){//siempre va sobrar titulos
	    	int resta=titulos.size()-ids.size();
	    	int empieza=ids.size()-1+resta;
	    	for(int i=0;i<resta;i++)
	    		titulos.remove(empieza-i);
	    }
	    
	    // Builds up to ten rows by index, as many as titulos, duraciones and ids all have.
	    for(int i=0;i<10&&i<titulos.size()&&i<duraciones.size()&&i<ids.size();i++){
	    	// imagenes has the same length as ids, so index i is always in range here.
	    	videos.add(new Video(titulos.get(i), duraciones.get(i), imagenes.get(i), ids.get(i), tipo));
	    }
	    //cargar lista
	    cargarListaMejores(videos);
	}
	
	/**
	 * Sends a POST to the URL and returns the response body decoded as UTF-8 and trimmed. It
	 * returns null when the response has no entity or a protocol or IO error is thrown. It
	 * performs network IO, so it is only called from doInBackground.
	 */
	private String getTodaLaWeb(String url,Context context) {
		try {
			 
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
	 
			HttpResponse response = httpClient.execute(httpPost);
	 
			HttpEntity resEntity = response.getEntity();
	 
			
			if (resEntity != null) {
				
				  return EntityUtils.toString(resEntity,"UTF-8").trim();
			}
 
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	 
	/**
	 * Sizes every view from the screen width. For a width of 1080 px, title text is 43 px and the
	 * thumbnail is 216 px square. The Play button is 180 px wide and 60 px tall with 30 px text,
	 * and the 540 px divider starts 270 px in, which centres it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) private void cargarListaMejores(List<Video> videos) {
		// Rebuilt from the videos so that index i here is row i, the same index the buttons carry
		// as their tag.
		imagenes=new ArrayList<String>();
		for(int i=0;i<videos.size();i++)
			imagenes.add(videos.get(i).getImagen());
		bitMaps=new ArrayList<Bitmap>();
		plays=new ArrayList<Button>();
		imgViews=new ArrayList<ImageView>();
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int anchoLinea=(width/2);
		int margenLinea=anchoLinea/2;
		for(int i=0;i<videos.size();i++){
			//componentes a mostrar
			LinearLayout llFilaSuperior=new LinearLayout(getActivity());
			LinearLayout llFila=new LinearLayout(getActivity());
			LinearLayout llIzquierda=new LinearLayout(getActivity());
			LinearLayout llDerecha=new LinearLayout(getActivity());
			LinearLayout llDerechaHijo1V=new LinearLayout(getActivity());
			LinearLayout llDerechaHijo2H=new LinearLayout(getActivity());
			LinearLayout llLinea=new LinearLayout(getActivity());
			ImageView imageView=new ImageView(getActivity());
			TextView nombre=new TextView(getActivity());
			TextView duracion=new TextView(getActivity());
			Button btPlay=new Button(getActivity());btPlay.setTextColor(Color.WHITE);
			Button btCompartir=new Button(getActivity());btCompartir.setTextColor(Color.WHITE);
			Button btFav=new Button(getActivity());btFav.setTextColor(Color.WHITE);
			nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/25);
			duracion.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/25);
			btPlay.setText(getString(R.string.btPlay));
			btCompartir.setText(getString(R.string.btCompartir));
			btFav.setText(getString(R.string.btFav));
			//encontrados
			btPlay.setBackgroundResource(R.drawable.click);
			btFav.setBackgroundResource(R.drawable.boton);
			// The view id stands in for the favourite state: R.drawable.boton means not saved and
			// R.drawable.boton_fav_seleccionado means saved, and onClick reads it back with getId.
			btFav.setId(R.drawable.boton);
			// A row starts as a favourite when any stored favourite has the same video id as this
			// row.
			if(BuscarActivity.todos.size()>0){
				for(int j=0;j<BuscarActivity.todos.size();j++){
					String idTodos=BuscarActivity.todos.get(j).getId();
					String id=ids.get(i);
					if(idTodos.equals(id)){
						btFav.setId(R.drawable.boton_fav_seleccionado);
						btFav.setBackgroundResource(R.drawable.boton_fav_seleccionado);
					}
				}
			}
			btCompartir.setBackgroundResource(R.drawable.click);
			nombre.setTypeface(null, Typeface.BOLD);
			duracion.setTypeface(null, Typeface.ITALIC);
			//añadir a listas
			plays.add(btPlay);
			//añadir tag
			btPlay.setTag(String.valueOf(i));
			btFav.setTag(String.valueOf(i));
			btCompartir.setTag(String.valueOf(i));
			//añadir escuchador boton
			btPlay.setOnClickListener(this);
			btCompartir.setOnClickListener(this);
			btFav.setOnClickListener(this);
			//recibir imagen
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.cargando);
			int ancho=bm.getWidth();
			int alto=bm.getHeight();
			int puntodecortex=(ancho/2)-(alto/2);
			Bitmap resizedbitmap=Bitmap.createBitmap(bm, puntodecortex,0, alto, alto);
			Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto/2);

			imageView.setImageBitmap(redondeado);
			// Each row starts its own download, which swaps the placeholder for the real thumbnail
			// when it finishes.
			new RecibirImg(getActivity(), imageView, imagenes.get(i)).execute();
			//asignar datos
			nombre.setText(videos.get(i).getTitulo());
			duracion.setText(videos.get(i).getDuracion());
			//añadir atributos
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    	imageView.getLayoutParams().height=width/5;
	    	imageView.getLayoutParams().width=width/5;
	    	imgViews.add(imageView);
			//linear layout hijos verticales
	    	llDerechaHijo1V.setOrientation(LinearLayout.VERTICAL);
	    	//añadir atributos
			llFilaSuperior.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 20, 10, 20);
			LinearLayout.LayoutParams layoutParamsDerecha = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsDerecha.setMargins(10, 5, 10, 5);
			LinearLayout.LayoutParams layoutParamsDchaHijo2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsDchaHijo2.setMargins(0, 20, 0, 0);
			LinearLayout.LayoutParams layoutParamsLinea = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParamsLinea.setMargins(margenLinea, 0, 0, 0);
			llFila.setLayoutParams(layoutParams);
			llDerecha.setLayoutParams(layoutParamsDerecha);
			llDerechaHijo2H.setLayoutParams(layoutParamsDchaHijo2);
			LinearLayout.LayoutParams layoutParamsBotones = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsBotones.setMargins(width/55, 0, width/55, width/55);
			btPlay.setLayoutParams(layoutParamsBotones);btPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/35);btPlay.getLayoutParams().height=width/18;btPlay.getLayoutParams().width=width/6;
			btCompartir.setLayoutParams(layoutParamsBotones);btCompartir.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/35);
			btFav.setLayoutParams(layoutParamsBotones);btFav.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/35);
			llDerecha.setGravity(Gravity.CENTER_VERTICAL);
			llDerechaHijo1V.setGravity(Gravity.CENTER_VERTICAL);
			// The divider is a 2 px light-grey strip inside the vertical row wrapper, below the
			// content.
			llLinea.setLayoutParams(layoutParamsLinea); llLinea.getLayoutParams().height=2; llLinea.getLayoutParams().width=anchoLinea;llLinea.setBackgroundColor(Color.LTGRAY);llLinea.setGravity(Gravity.CENTER);
			//incluir elementos a los layout correspondientes
			llIzquierda.addView(imageView);
			llDerechaHijo2H.addView(duracion);llDerechaHijo2H.addView(btPlay);llDerechaHijo2H.addView(btCompartir);llDerechaHijo2H.addView(btFav);
			llDerechaHijo1V.addView(nombre);llDerechaHijo1V.addView(llDerechaHijo2H);
			llDerecha.addView(llDerechaHijo1V);
			llFila.addView(llIzquierda);llFila.addView(llDerecha);
			llFilaSuperior.addView(llFila);llFilaSuperior.addView(llLinea);
			llFilas.addView(llFilaSuperior);
		}
		
		
	}
	//imagen redondeada
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
	                .getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	 
	        final Paint paint = new Paint();
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(rect);
	        final float roundPx = pixels;
	 
	        paint.setAntiAlias(true);
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(0xff424242);
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, rect, rect, paint);
	 
	        return output;
    }
	
	/**
	 * Downloads one thumbnail for one ImageView. Any failure returns null, and the placeholder
	 * stays in place.
	 */
	public class RecibirImg extends AsyncTask<String,Bitmap, Bitmap >{
        Activity context;
        ImageView imagView;
        String link;
        public RecibirImg(Activity context,ImageView imagView, String link){
        	this.context=context;
        	this.imagView=imagView;
        	this.link=link;
        }
        protected void onPreExecute(){
                super.onPreExecute();
        }

        protected Bitmap doInBackground(String... params){
                
        	try{
        		URL url;
                try {
                        // Thumbnail links are stored protocol-relative ("//i.ytimg.com/…"), so the
                        // scheme is prefixed here.
                        url = new URL("http:"+link);
                        InputStream in = url.openStream();
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        return bmp;
                } catch (MalformedURLException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        	}catch (NullPointerException e){
        		e.printStackTrace();
        	}catch (Exception e)
    		{
    		      e.printStackTrace();
    		}
                return null;
        }

        protected void onPostExecute(Bitmap result){
        	super.onPostExecute(result);
   
        	// Crops and rounds the downloaded image the same way as the placeholder, so the same
        	// rule applies: the image must be at least as wide as it is tall.
        	if(result!=null){
        		int ancho=result.getWidth();
        		int alto=result.getHeight();
        		int puntodecortex=(ancho/2)-(alto/2);
        		Bitmap resizedbitmap=Bitmap.createBitmap(result, puntodecortex,0, alto, alto);
        		Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto/2);

        		imagView.setImageBitmap(redondeado);
        		
        	}
        	
                
        }
	}
	/**
	 * Downloads one results page off the UI thread and hands it to crearLista with the given tipo.
	 */
	public class RecibirTodaLaWeb extends AsyncTask<Void, String,String  >{
        Activity context;
        String url,tipo;
        public RecibirTodaLaWeb(Activity context, String url,String tipo){
                // Because ultima is set at construction, a task that is built but not yet executed
                // already replaces the previous one.
                ultima=this;
                this.context=context;
                this.url=url;
                this.tipo=tipo;
        }
        protected void onPreExecute(){
                super.onPreExecute();
                pbCargando.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(Void... params){
                
        	try{
        		todo=getTodaLaWeb(url, context);
        			return todo;
        	}catch (NullPointerException e){
        		e.printStackTrace();
        	}catch (Exception e)
    		{
    		      e.printStackTrace();
    		}
                return null;
        }

        /**
         * The spinner is hidden before parsing. A null body shows a toast, and the current rows
         * are left as cleared by the caller. A page asked for before the last one is dropped.
         */
        protected void onPostExecute(String result){
        	super.onPostExecute(result);
        	// The identity check comes before the spinner is hidden, so an older task finishing
        	// early does not hide the spinner while the newest one is still loading.
        	if(ultima!=this)
        		return;
        	pbCargando.setVisibility(View.INVISIBLE);	
        	if(result!=null)
        		crearLista(result, tipo);
        	else
				Toast.makeText(getActivity(), "error",2000).show();
        	
                
        }
	}
	/**
	 * Downloads every link in imagenes from index cont to the end and appends the bitmaps to the
	 * shared bitMaps list, which it then returns. A failed download adds nothing, so every later
	 * bitmap moves up one place.
	 */
	private List<Bitmap> recibirImagen(Context context,int cont) {
		 
		URL url;
		Bitmap image;
		for(int i=cont;i<imagenes.size();i++){ 
			try {
				url = new URL("http:"+imagenes.get(i));
		        image = BitmapFactory.decodeStream(url.openStream());
		        bitMaps.add(image);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		              
		}
		return bitMaps;
		 
	}
	
	/**
	 * Its imagenes field holds ImageViews and hides the outer list of link strings with the same
	 * name.
	 */
	public class RecibirImagenes extends AsyncTask<String,List<Bitmap>, List<Bitmap> >{
        Activity context;
        int cont;
        List<ImageView> imagenes;
        public RecibirImagenes(Activity context,int cont, List<ImageView> imagenes){
                this.context=context;
                this.cont=cont;
                this.imagenes=imagenes;
        }
        protected void onPreExecute(){
                super.onPreExecute();
        }

        protected List doInBackground(String... params){
                
        	try{
        		return recibirImagen(context, cont);
        	}catch (NullPointerException e){
        		e.printStackTrace();
        	}catch (Exception e)
    		{
    		      e.printStackTrace();
    		}
        	// After a caught exception the whole download runs once more from cont, and an
        	// exception from that second run is not caught here.
        	return recibirImagen(context, cont);
        }

        protected void onPostExecute(List<Bitmap> result){
        	super.onPostExecute(result);
   
        	if(result!=null){
        		for(int i=0;i<result.size();i++){
	        		int ancho=result.get(i).getWidth();
	        		int alto=result.get(i).getHeight();
	        		int puntodecortex=(ancho/2)-(alto/2);
	        		Bitmap resizedbitmap=Bitmap.createBitmap(result.get(i), puntodecortex,0, alto, alto);
	        		Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto/2);

	        		// Bitmap i goes to view i, so the result and the view list must line up by
	        		// index.
	        		imagenes.get(i).setImageBitmap(redondeado);
        		}
        	}
                
        }
	}
	/**
	 * The three checks are separate ifs, each comparing the button text with a different string
	 * resource.
	 */
	@Override
	public void onClick(View v) {
		Button boton=(Button)v;
		if(boton.getText().toString().equals(getString(R.string.btPlay))){
			// The video id is stored in LanzadorActivity before the PrinActivity buttons are
			// clicked, so the playback steps they start can read it. The overlay is removed first
			// when PrinActivity reports it open.
			FavoritosActivity.lista=false;
			String nombreVideo=ids.get(Integer.parseInt((String)v.getTag()));
			LanzadorActivity.videoId=nombreVideo;
			if(PrinActivity.ventanaAbierta){
				LanzadorActivity.wm.removeView(LanzadorActivity.ll);
			}
			PrinActivity.btCerrarService.performClick();
			TransActivity.reproducir=true;
			PrinActivity.btReproducir.performClick();
		}if(boton.getText().toString().equals(getString(R.string.btCompartir))){
			// The shared text is the watch URL for the row's id, followed by the share message and
			// the app's store link.
			String nombreVideo="https://www.youtube.com/watch?v="+ids.get(Integer.parseInt((String)v.getTag()));
			String texto=getString(R.string.textoCompartir);
			String url="https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, nombreVideo+" "+texto+" "+url);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getString(R.string.tituloCompartir)));
		}if(boton.getText().toString().equals(getString(R.string.btFav))){
			envioFav=true;
			// A button whose id is R.drawable.boton is not yet a favourite. The button is marked
			// first and reverted if añadirFav reports that nothing was written.
			if(boton.getId()==R.drawable.boton){
				boton.setBackgroundResource(R.drawable.boton_fav_seleccionado);
				boton.setId(R.drawable.boton_fav_seleccionado);
				String tipo="";
				if(musica)tipo="musica";
				// Every field comes from the parallel lists at the row's tag index, and tipo stays
				// empty when musica is false.
				Video video = new Video(titulos.get(Integer.parseInt((String)v.getTag())), duraciones.get(Integer.parseInt((String)v.getTag())), imagenes.get(Integer.parseInt((String)v.getTag())), ids.get(Integer.parseInt((String)v.getTag())), tipo);
				
				if(!añadirFav(video)){
					boton.setBackgroundResource(R.drawable.boton);
					boton.setId(R.drawable.boton);
				}
			}else{
				boton.setBackgroundResource(R.drawable.boton);
				eliminarFav(ids.get(Integer.parseInt((String)v.getTag())));
				boton.setId(R.drawable.boton);
			}
		}
	}
	/**
	 * Appends one record to favoritos.txt in the app folder on external storage, then reloads
	 * every favourite list from the file. Nothing is written when storage is missing or read-only.
	 * It returns whether the record was written.
	 */
	private boolean añadirFav(Video video) {
		String titulo=video.getTitulo();
		String duracion=video.getDuracion();
		String imagen=video.getImagen();
		String id=video.getId();
		String tipo=video.getTipo();
		boolean sdDisponible = false;
        boolean sdAccesoEscritura = false;
        boolean guardado = false;
         
        //Comprobamos el estado de la memoria externa (tarjeta SD)
        String estado = Environment.getExternalStorageState();
         
        // Only MEDIA_MOUNTED allows writing; a read-only mount or any other state leaves guardado
        // false.
        if (estado.equals(Environment.MEDIA_MOUNTED))
        {
            sdDisponible = true;
            sdAccesoEscritura = true;
        }
        else if (estado.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
        {
            sdDisponible = true;
            sdAccesoEscritura = false;
        }
        else
        {
            sdDisponible = false;
            sdAccesoEscritura = false;
        }
         
      //Si la memoria externa está montada y podemos escribir en ella...
        if (sdDisponible && sdAccesoEscritura)
        {
            try
            {
            	// Opened in append mode. The folder named by BuscarActivity.nombreApp must already
            	// exist, otherwise opening the stream throws, the catch logs it, and false is
            	// returned.
            	File f = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+BuscarActivity.nombreApp).toString(), "favoritos.txt");
	            OutputStreamWriter fout=
	                new OutputStreamWriter(new FileOutputStream(f,true));
	             
	            // A record is five fields joined by "---" and closed by ";;;", with no newline.
	            // The whole file is therefore one line, and no field may contain either separator.
	            fout.write(titulo+"---"+duracion+"---"+imagen+"---"+id+"---"+tipo+";;;");
	            fout.close();
	            guardado = true;
            }
            catch (Exception ex)
            {
                Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
            }
            // Reloads from disk even when the write failed, so the static lists reflect the file.
            leerFavs();
        }	
        return guardado;
	}
	private void leerFavs() {
		try{
			BuscarActivity.todos=new ArrayList<Video>();
			BuscarActivity.alls=new ArrayList<Video>();BuscarActivity.musicas=new ArrayList<Video>();BuscarActivity.trailers=new ArrayList<Video>();BuscarActivity.games=new ArrayList<Video>();BuscarActivity.docs=new ArrayList<Video>();
	        File ruta_sd = Environment.getExternalStorageDirectory();
	         
	        File f = new File(ruta_sd.getAbsolutePath()+"/"+BuscarActivity.nombreApp, "favoritos.txt");
	         
	        //Abrimos el archivo en modo lectura
		    BufferedReader fin = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
		    String todo=fin.readLine();
		    fin.close();
		    // split drops the trailing empty string after the last ";;;", so the closing separator
		    // adds no empty record.
		    String[] entero=todo.split(";;;");
		    for(int i=0;i<entero.length;i++){
		    	String titulo=entero[i].split("---")[0];
		    	String duracion=entero[i].split("---")[1];
		    	String imagen=entero[i].split("---")[2];
		    	String id=entero[i].split("---")[3];
		    	String tipo=entero[i].split("---")[4];
		    	BuscarActivity.todos.add(new Video(titulo, duracion, imagen, id, tipo));
		    }
		    for(int i=0;i<BuscarActivity.todos.size();i++){
		    	if(BuscarActivity.todos.get(i).getTipo().equals("all"))BuscarActivity.alls.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("musica"))BuscarActivity.musicas.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("trailer"))BuscarActivity.trailers.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("juego"))BuscarActivity.games.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("doc"))BuscarActivity.docs.add(BuscarActivity.todos.get(i));
		    }
	         
		} catch (Exception ex) {
		    Log.e("Ficheros", "Error al leer fichero desde tarjeta SD");
		}
			
	}
	/**
	 * Removes the id from the in-memory list, rewrites the whole file from what remains, then
	 * rebuilds the category lists. The list is changed even when storage is not writable, and in
	 * that case the file keeps its old content.
	 */
	private void eliminarFav(String id) {
		try{
			
			String lineaCompleta="";
			for(int i=0;i<BuscarActivity.todos.size();i++){
				// Decrementing i after a removal checks the shifted element, so every record with
				// that id is removed, duplicates included.
				if(BuscarActivity.todos.get(i).getId().equals(id))
					BuscarActivity.todos.remove(i--);
			}
			for(int i=0;i<BuscarActivity.todos.size();i++){
				lineaCompleta+=BuscarActivity.todos.get(i).getTitulo()+"---"+BuscarActivity.todos.get(i).getDuracion()+"---"+BuscarActivity.todos.get(i).getImagen()+"---"+BuscarActivity.todos.get(i).getId()+"---"+BuscarActivity.todos.get(i).getTipo()+";;;";
			}
			boolean sdDisponible = false;
	        boolean sdAccesoEscritura = false;
	         
	        //Comprobamos el estado de la memoria externa (tarjeta SD)
	        String estado = Environment.getExternalStorageState();
	         
	        if (estado.equals(Environment.MEDIA_MOUNTED))
	        {
	            sdDisponible = true;
	            sdAccesoEscritura = true;
	        }
	        else if (estado.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
	        {
	            sdDisponible = true;
	            sdAccesoEscritura = false;
	        }
	        else
	        {
	            sdDisponible = false;
	            sdAccesoEscritura = false;
	        }
	         
	      //Si la memoria externa está montada y podemos escribir en ella...
	        if (sdDisponible && sdAccesoEscritura)
	        {
	            try
	            {
	            	File f = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+BuscarActivity.nombreApp).toString(), "favoritos.txt");
		            // Opened without append, so the file is replaced; when no favourites remain it
		            // is left empty.
		            OutputStreamWriter fout=
		                new OutputStreamWriter(new FileOutputStream(f));
		             
		            fout.write(lineaCompleta);
		            fout.close();
	            }
	            catch (Exception ex)
	            {
	                Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
	                return;
	            }
	        }	
	        
	        
			BuscarActivity.alls=new ArrayList<Video>();
			BuscarActivity.musicas=new ArrayList<Video>();
			BuscarActivity.trailers=new ArrayList<Video>();
			BuscarActivity.games=new ArrayList<Video>();
			BuscarActivity.docs=new ArrayList<Video>();
	        for(int i=0;i<BuscarActivity.todos.size();i++){
		    	if(BuscarActivity.todos.get(i).getTipo().equals("all"))BuscarActivity.alls.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("musica"))BuscarActivity.musicas.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("trailer"))BuscarActivity.trailers.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("juego"))BuscarActivity.games.add(BuscarActivity.todos.get(i));
		    	else if(BuscarActivity.todos.get(i).getTipo().equals("doc"))BuscarActivity.docs.add(BuscarActivity.todos.get(i));
		    }	         
		} catch (Exception ex) {
		    Log.e("Ficheros", "Error al leer fichero desde tarjeta SD");
		}		
	}
	/**
	 * Decodes the three HTML entities that appear in titles: "&#39;" becomes an apostrophe,
	 * "&amp;" becomes "&", and "&quot;" is removed rather than turned into a quote. Any other
	 * entity is left as it is.
	 */
	private String pasarCaraceteres(String texto){
		// The contains check only skips work when no entity is present. replaceAll reads its first
		// argument as a regex, and these three strings match literally.
		if(texto.contains("&#39;")||texto.contains("&amp;")||texto.contains("&quot;")){
			// The replacements run in this order, so "&amp;#39;" becomes "&#39;" and is not
			// decoded again.
			return texto.replaceAll("&#39;", "'").replaceAll("&amp;", "&").replaceAll("&quot;", "");
		}else{
			return texto;
		}
	}
	
}
