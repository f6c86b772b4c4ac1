/*
 * Shows saved favourite videos as rows built in code and lets the user play, share or delete each
 * one. The rows come from static lists on BuscarActivity: onCreateView fills the screen from alls,
 * then onResume clears it and redraws from musicas while musica is true. Each row shows a rounded
 * placeholder until its RecibirImg task delivers the real thumbnail. Every row button reports to
 * onClick, which picks the action by label and the video by the row index in the tag. Deleting
 * rewrites favoritos.txt and rebuilds the category lists before the rows are drawn again.
 */
package com.obtevex.gratis.tfilmss;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import objetos.Video;

public class FavoritosActivity extends Fragment implements OnClickListener {


	private Intent ventanaReproductor;


	private int cont = 0;

	/**
	 * Replaced with an empty list by each mostrarListaFavs call; recibirImagen appends decoded
	 * thumbnails to it.
	 */
	public static List<Bitmap> bitMaps;

	/**
	 * Set in inicializar, so it refers to the host activity of whichever instance ran inicializar
	 * last.
	 */
	public static Context con;

	/**
	 * Thumbnail links of the rows on screen, in row order, rebuilt by each mostrarListaFavs call.
	 */
	public static List<String> imagenes;

	private Typeface tf;

	/**
	 * These views are static so other classes can reach them; each inicializar call points them at
	 * the newest layout.
	 */
	public static TextView tvAviso;

	public static TextView tvAleatorio;

	private List<Button> compartir;

	private List<Button> favs;

	private RecibirImagenes mTask;

	/**
	 * One entry per row in row order, so index i matches the tag "i" on that row's buttons.
	 */
	public static List<ImageView> imgViews;

	public static List<Button> plays;

	/**
	 * Toggle pair driven by video and lista: the one for the current mode shows the selected
	 * background. The play-list toggle is the view with id btCancel and the single-video toggle
	 * the one with id btOk.
	 */
	public static Button btPlayList;
	public static Button btPlayVideo;

	public static Button btRecargarFavs;

	public static LinearLayout llAleatorio;

	public static LinearLayout llFilas;

	/**
	 * Only the musica branches in recargarFavs and onClick do any work, so with this false, play,
	 * share and reload do nothing.
	 */
	public static boolean musica = true;
	/**
	 * Kept opposite to video by the two toggle buttons; when true, a play click with a running
	 * service sets PrinActivity.enLista.
	 */
	public static boolean lista = false;

	public static boolean video = true;

	/**
	 * Shuffle flag flipped by tapping llAleatorio; because it outlives the view, onResume
	 * reapplies its colour and label.
	 */
	public static boolean aleatorio = false;

	public static boolean envioFav = false;

	LayoutInflater vi;

	View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}


	/**
	 * Inflates with attachToRoot false, as a fragment's root view must be returned unattached,
	 * then wires every view before returning it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_favoritos, container, false);

		inicializar(rootView);

		return rootView;
	}


	@SuppressLint("NewApi")
	private void inicializar(View rootview) {


		con = getActivity();

		llFilas = (LinearLayout) rootview.findViewById(R.id.llFilas);

		tvAviso = (TextView) rootview.findViewById(R.id.tvAviso);

		tvAleatorio = (TextView) rootview.findViewById(R.id.tvAleatorio);

		btPlayList = (Button) rootview.findViewById(R.id.btCancel);
		btPlayVideo = (Button) rootview.findViewById(R.id.btOk);

		btRecargarFavs = (Button) rootview.findViewById(R.id.btRecargarFavs);

		llAleatorio = (LinearLayout) rootview.findViewById(R.id.llAleatorio);

		btRecargarFavs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recargarFavs();
			}
		});

		tvAviso.setTypeface(tf);

		// This first fill uses alls; with musica true, onResume runs right after and replaces
		// these rows with the music list.
		if (BuscarActivity.alls.size() <= 0) {
			llFilas.removeAllViews();
			tvAviso.setText(getString(R.string.avisoAll));
		} else {
			llFilas.removeAllViews();
			tvAviso.setText(String.valueOf(BuscarActivity.alls.size()) + " "
					+ getString(R.string.contAll));
			mostrarListaFavs(BuscarActivity.alls);

		}

		// Selecting single-video mode clears lista, so a later play click leaves
		// PrinActivity.enLista untouched.
		btPlayVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				video = true;
				lista = false;
				btPlayVideo.setBackgroundResource(R.drawable.boton_seleccionado_fav);
				btPlayList.setBackgroundResource(R.drawable.boton_fav);
			}
		});

		btPlayList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				video = false;
				lista = true;
				btPlayVideo.setBackgroundResource(R.drawable.boton_fav);
				btPlayList.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			}
		});


		// Each tap flips aleatorio and switches between the same two shades and labels that
		// onResume applies.
		llAleatorio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (aleatorio) {
					aleatorio = false;
					llAleatorio.setBackgroundColor(Color.parseColor("#28b3a9"));
					tvAleatorio.setText(getString(R.string.aleatorioOff));
				} else {
					aleatorio = true;
					llAleatorio.setBackgroundColor(Color.parseColor("#1e857d"));
					tvAleatorio.setText(getString(R.string.aleatorioOn));
				}
			}
		});


	}


	/**
	 * The favourites item is consumed with no action, and the other three start their own screen.
	 * Unknown items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.btFav:

				break;
			case R.id.btBuscar:

				Intent buscar = new Intent(getActivity(), BuscarActivity.class);
				startActivity(buscar);
				break;
			case R.id.btTrophy:

				Intent mejores = new Intent(getActivity(),
						MejoresActivity.class);
				startActivity(mejores);

				break;
			case R.id.btLike:

				Intent likes = new Intent(getActivity(), LikesActivity.class);
				startActivity(likes);

				break;

			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}


	/**
	 * Appends one row per video to llFilas. Each caller clears llFilas first, because rows are
	 * only ever appended here. The static lists imagenes, bitMaps, plays and imgViews are
	 * replaced, so they describe the latest drawing. Sizes come from the screen width in pixels:
	 * at 1080 px the thumbnail is 216 px square, texts are 43 px, button texts 30 px, the play
	 * button 180 by 60 px and button margins 19 px.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void mostrarListaFavs(List<Video> list) {

		imagenes = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			imagenes.add(list.get(i).getImagen());
		}

		bitMaps = new ArrayList<Bitmap>();
		plays = new ArrayList<Button>();

		imgViews = new ArrayList<ImageView>();

		int width = getResources().getDisplayMetrics().widthPixels;


		// The separator is half the screen wide with a quarter-width left margin, so it sits
		// centred: at 1080 px the line is 540 px long and starts at 270 px.
		int anchoLinea = width / 2;
		int margenLinea = anchoLinea / 2;

		for (int i = 0; i < list.size(); i++) {

			LinearLayout llFilaSuperior = new LinearLayout(getActivity());
			LinearLayout llFila = new LinearLayout(getActivity());

			LinearLayout llIzquierda = new LinearLayout(getActivity());
			LinearLayout llDerecha = new LinearLayout(getActivity());
			LinearLayout llDerechaHijo1V = new LinearLayout(getActivity());
			LinearLayout llDerechaHijo2H = new LinearLayout(getActivity());
			LinearLayout llLinea = new LinearLayout(getActivity());

			ImageView imageView = new ImageView(getActivity());
			TextView nombre = new TextView(getActivity());
			TextView duracion = new TextView(getActivity());
			Button btPlay = new Button(getActivity());
			btPlay.setTextColor(Color.WHITE);

			Button btCompartir = new Button(getActivity());
			btCompartir.setTextColor(Color.WHITE);

			Button btFav = new Button(getActivity());
			btFav.setTextColor(Color.WHITE);


			nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
			nombre.setTypeface(null, Typeface.BOLD);
			duracion.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
			duracion.setTypeface(null, Typeface.ITALIC);
			btPlay.setText(getString(R.string.btPlay));
			btCompartir.setText(getString(R.string.btCompartir));
			btFav.setText(getString(R.string.btFav));

			btFav.setId(R.drawable.boton);

			btPlay.setBackgroundResource(R.drawable.click);
			btFav.setBackgroundResource(R.drawable.boton_fav_seleccionado);
			btCompartir.setBackgroundResource(R.drawable.click);


			plays.add(btPlay);

			// Tags hold the row index as a string. onClick parses it and indexes back into the
			// list the rows were built from, so rows must follow list order.
			btPlay.setTag(String.valueOf(i));
			btFav.setTag(String.valueOf(i));
			btCompartir.setTag(String.valueOf(i));

			btPlay.setOnClickListener(this);
			btCompartir.setOnClickListener(this);
			btFav.setOnClickListener(this);

			// Placeholder shown until the download finishes. It is cropped to its centre square
			// and rounded into a circle, in the same way as the real thumbnail.
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.cargando);
			int ancho = bm.getWidth();
			int alto = bm.getHeight();

			// Start x of a centred square whose side is alto. For a 480 by 360 image this is 240 -
			// 180 = 60, so columns 60 to 419 are kept. The image must be at least as wide as it is
			// tall, or the start goes negative.
			int puntodecortex = ancho / 2 - alto / 2;
			Bitmap resizedbitmap = Bitmap.createBitmap(bm, puntodecortex, 0, alto, alto);

			Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto / 2);

			imageView.setImageBitmap(redondeado);


			// Each row gets its own task that holds only this row's ImageView, so thumbnails
			// arrive independently and in any order.
			new RecibirImg(getActivity(), imageView, imagenes.get(i)).execute();

			nombre.setText(list.get(i).getTitulo());

			duracion.setText(list.get(i).getDuracion());

			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// Replaces the WRAP_CONTENT just set with a fixed square one fifth of the screen
			// width.
			imageView.getLayoutParams().height = width / 5;
			imageView.getLayoutParams().width = width / 5;

			imgViews.add(imageView);


			llDerechaHijo1V.setOrientation(LinearLayout.VERTICAL);

			llFilaSuperior.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 20, 10, 20);

			LinearLayout.LayoutParams layoutParamsDerecha = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsDerecha.setMargins(10, 5, 10, 5);

			LinearLayout.LayoutParams layoutParamsDchaHijo2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsDchaHijo2.setMargins(0, 20, 0, 0);

			LinearLayout.LayoutParams layoutParamsLinea = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParamsLinea.setMargins(margenLinea, 0, 0, 0);

			llFila.setLayoutParams(layoutParams);
			llDerecha.setLayoutParams(layoutParamsDerecha);
			llDerechaHijo2H.setLayoutParams(layoutParamsDchaHijo2);

			LinearLayout.LayoutParams layoutParamsBotones = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsBotones.setMargins(width / 55, 0, width / 55, width / 55);

			btPlay.setLayoutParams(layoutParamsBotones);
			btPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 35);
			btPlay.getLayoutParams().height = width / 18;
			btPlay.getLayoutParams().width = width / 6;

			btCompartir.setLayoutParams(layoutParamsBotones);
			btCompartir.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 35);

			btFav.setLayoutParams(layoutParamsBotones);
			btFav.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 35);

			llDerecha.setGravity(Gravity.CENTER_VERTICAL);
			llDerechaHijo1V.setGravity(Gravity.CENTER_VERTICAL);

			llLinea.setLayoutParams(layoutParamsLinea);
			// A height of 2 px turns llLinea into a thin grey rule under the row.
			llLinea.getLayoutParams().height = 2;
			llLinea.getLayoutParams().width = anchoLinea;
			llLinea.setBackgroundColor(Color.LTGRAY);
			llLinea.setGravity(Gravity.CENTER);

			// Resulting tree: llFilaSuperior, which is vertical, holds llFila and the rule. llFila
			// holds the thumbnail on the left. On the right sit the title and, below it, a
			// horizontal strip with the duration and the three buttons.
			llIzquierda.addView(imageView);

			llDerechaHijo2H.addView(duracion);
			llDerechaHijo2H.addView(btPlay);
			llDerechaHijo2H.addView(btCompartir);
			llDerechaHijo2H.addView(btFav);


			llDerechaHijo1V.addView(nombre);
			llDerechaHijo1V.addView(llDerechaHijo2H);

			llDerecha.addView(llDerechaHijo1V);


			llFila.addView(llIzquierda);
			llFila.addView(llDerecha);

			llFilaSuperior.addView(llFila);
			llFilaSuperior.addView(llLinea);


			llFilas.addView(llFilaSuperior);


		}


	}


	/**
	 * The mode flags are static and survive the view being rebuilt, so their highlighting is
	 * reapplied here before the list is reloaded.
	 */
	@Override
	public void onResume() {

		if (lista) {
			btPlayList.setBackgroundResource(R.drawable.boton_seleccionado_fav);
			btPlayVideo.setBackgroundResource(R.drawable.boton_fav);
		} else {
			btPlayList.setBackgroundResource(R.drawable.boton_fav);
			btPlayVideo.setBackgroundResource(R.drawable.boton_seleccionado_fav);
		}

		if (aleatorio) {
			llAleatorio.setBackgroundColor(Color.parseColor("#1e857d"));
			tvAleatorio.setText(getString(R.string.aleatorioOn));
		} else {
			llAleatorio.setBackgroundColor(Color.parseColor("#28b3a9"));
			tvAleatorio.setText(getString(R.string.aleatorioOff));
		}

		// Reloading on each resume picks up changes made to BuscarActivity.musicas while this
		// screen was hidden.
		recargarFavs();


		super.onResume();
	}


	/**
	 * Clears the rows and redraws them from BuscarActivity.musicas, or shows the empty-list notice
	 * when that list has no entries. With musica false the screen is left as it is.
	 */
	private void recargarFavs() {

		if (musica) {
			if (BuscarActivity.musicas.size() <= 0) {
				llFilas.removeAllViews();
				tvAviso.setText(getString(R.string.avisoMusica));
			} else {
				llFilas.removeAllViews();
				tvAviso.setText(String.valueOf(BuscarActivity.musicas.size()) + " "
						+ getString(R.string.contMusica));
				mostrarListaFavs(BuscarActivity.musicas);
			}
		}


	}


	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the same size. It
	 * then draws the source with SRC_IN, so only pixels inside that shape keep the image and the
	 * rest stay transparent; only the paint's alpha matters. Each caller passes half the side of a
	 * square bitmap, which turns the rectangle into a circle.
	 */
	private Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final int pixels) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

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
	 * Downloads the images from index cont to the end of imagenes one after another on the calling
	 * thread. Each decoded bitmap is appended to the shared bitMaps list, which is returned. A
	 * malformed link or a failed read is logged and skipped, so the result can hold fewer entries
	 * than there are links.
	 */
	private List<Bitmap> recibirImagen(Context context, int cont) {

		for (int i = cont; i < imagenes.size(); i++) {
			URL url;
			try {
				url = new URL("http:" + imagenes.get(i));
				Bitmap image = BitmapFactory.decodeStream(url.openStream());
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
	 * Fetches one thumbnail off the main thread. Back on the main thread, it crops the result to
	 * its centre square, rounds it and sets it on the ImageView it was built for. Any failure
	 * yields null, which leaves the placeholder showing. The execute arguments are ignored; the
	 * link comes from the constructor.
	 */
	public class RecibirImg extends AsyncTask<String, Bitmap, Bitmap> {

		Activity context;
		ImageView imagView;
		String link;

		public RecibirImg(Activity context, ImageView img, String link) {
			this.context = context;
			this.imagView = img;
			this.link = link;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {

			try {
				URL url;
				try {
					url = new URL("http:" + link);
					InputStream in = url.openStream();
					Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					return bmp;
				} catch (MalformedURLException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
			} catch (NullPointerException e) {

				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}


		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			if (result != null) {
				int ancho = result.getWidth();
				int alto = result.getHeight();

				int puntodecortex = ancho / 2 - alto / 2;
				Bitmap resizedbitmap = Bitmap.createBitmap(result, puntodecortex, 0, alto, alto);

				Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto / 2);

				imagView.setImageBitmap(redondeado);
			}

		}
	}


	/**
	 * Batch form of the thumbnail download. doInBackground fetches from index cont through
	 * recibirImagen, and onPostExecute crops and rounds each bitmap into the ImageView at the same
	 * position in the constructor's list.
	 */
	public class RecibirImagenes extends
			AsyncTask<String, List<Bitmap>, List<Bitmap>> {

		Activity context;
		int cont;
		/**
		 * Shadows the outer imagenes field; inside this task the name refers to the ImageViews,
		 * not the links.
		 */
		List<ImageView> imagenes;

		public RecibirImagenes(Activity context, int cont,
		                       List<ImageView> imagenes) {
			this.context = context;
			this.cont = cont;
			this.imagenes = imagenes;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List doInBackground(String... arg0) {


			try {
				return recibirImagen(context, cont);
			} catch (NullPointerException e) {

				e.printStackTrace();
			} catch (Exception e) {


				e.printStackTrace();
			}

			// Reached only when the first call threw; the fetch is run again from the same start
			// index.
			return recibirImagen(context, cont);
		}

		@Override
		protected void onPostExecute(List<Bitmap> result) {
			super.onPostExecute(result);

			if (result != null) {
				for (int i = 0; i < result.size(); i++) {
					int ancho = result.get(i).getWidth();
					int alto = result.get(i).getHeight();

					int puntodecortex = ancho / 2 - alto / 2;
					Bitmap resizedbitmap = Bitmap.createBitmap(result.get(i), puntodecortex, 0, alto, alto);

					Bitmap redondeado = getRoundedCornerBitmap(resizedbitmap, alto / 2);


					imagenes.get(i).setImageBitmap(redondeado);
				}
			}

		}
	}

	private void eliminarFav(String id) {

		try {
			String escribir = "";

			for (int i = 0; i < BuscarActivity.todos.size(); i++) {

				if (BuscarActivity.todos.get(i).getId().equals(id)) {
					// The i-- after remove stops the element that shifts into slot i from being
					// skipped, so every duplicate of the id is removed.
					BuscarActivity.todos.remove(i--);
				}

			}

			for (int i = 0; i < BuscarActivity.todos.size(); i++) {
				escribir += BuscarActivity.todos.get(i).getTitulo()
						+ "---"
						+ BuscarActivity.todos.get(i).getDuracion()
						+ "---"
						+ BuscarActivity.todos.get(i).getImagen()
						+ "---"
						+ BuscarActivity.todos.get(i).getId()
						+ "---"
						+ BuscarActivity.todos.get(i).getTipo()
						+ ";;;";
			}

			OutputStreamWriter fout;

			String estado = Environment.getExternalStorageState();

			boolean sdDisponible = false;
			boolean sdAccesoEscritura = false;

			if (estado.equals(Environment.MEDIA_MOUNTED)) {
				sdDisponible = true;
				sdAccesoEscritura = true;
			} else if (estado.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				sdDisponible = true;
				sdAccesoEscritura = false;
			} else {
				sdDisponible = false;
				sdAccesoEscritura = false;
			}

			// The file is rewritten only when storage is mounted read-write. On a read-only or
			// absent card the in-memory lists are still rebuilt below, but the file is left
			// untouched. When the write fails, the favourites shown stay as they were.
			if (sdDisponible && sdAccesoEscritura) {

				try {

					File f = new File(
							new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/"
									+ BuscarActivity.nombreApp).toString(),
							"favoritos.txt");
					fout = new OutputStreamWriter(new FileOutputStream(f));

					fout.write(escribir);

					fout.close();
				} catch (Exception ex) {
					Log.e("Ficheros", "Error al escribir fichero a tarjeta SD");
					return;
				}

			}

			// New lists replace the old ones, so any holder of a previous list object keeps the
			// contents from before the deletion.
			BuscarActivity.alls = new ArrayList<Video>();
			BuscarActivity.musicas = new ArrayList<Video>();
			BuscarActivity.trailers = new ArrayList<Video>();
			BuscarActivity.games = new ArrayList<Video>();
			BuscarActivity.docs = new ArrayList<Video>();

			for (int i = 0; i < BuscarActivity.todos.size(); i++) {

				// This check is separate from the chain below. A tipo of "all" matches nothing in
				// that chain, so each video lands in at most one list, and any other tipo is left
				// out.
				if (BuscarActivity.todos.get(i).getTipo().equals("all")) {
					BuscarActivity.alls.add(BuscarActivity.todos.get(i));
				}

				if (BuscarActivity.todos.get(i).getTipo().equals("musica")) {
					BuscarActivity.musicas.add(BuscarActivity.todos.get(i));
				} else if (BuscarActivity.todos.get(i).getTipo()
						.equals("trailer")) {
					BuscarActivity.trailers.add(BuscarActivity.todos.get(i));
				} else if (BuscarActivity.todos.get(i).getTipo()
						.equals("juego")) {
					BuscarActivity.games.add(BuscarActivity.todos.get(i));
				} else if (BuscarActivity.todos.get(i).getTipo().equals("doc")) {
					BuscarActivity.docs.add(BuscarActivity.todos.get(i));
				}

			}

		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde tarjeta SD");
		}

	}

	/**
	 * Brings LanzadorActivity.videoBox on screen. If it is hidden and the device is in portrait,
	 * it is first moved down by its own height and then made visible, so the animation below
	 * slides it up into place; in landscape it simply appears. Any positive translationY is
	 * animated back to 0 over ANIMATION_DURATION_MILLIS.
	 */
	@SuppressLint("NewApi")
	public void reproducirVideo() {

		if (LanzadorActivity.videoBox.getVisibility() != View.VISIBLE) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				LanzadorActivity.videoBox.setTranslationY(LanzadorActivity.videoBox
						                                          .getHeight());
			}
			LanzadorActivity.videoBox.setVisibility(View.VISIBLE);
		}

		if (LanzadorActivity.videoBox.getTranslationY() > 0) {
			LanzadorActivity.videoBox
					.animate()
					.translationY(0)
					.setDuration(LanzadorActivity.ANIMATION_DURATION_MILLIS);
		}

	}


	/**
	 * Shared handler for the play, share and delete buttons of every row. The action is chosen by
	 * comparing the button label with the string resources, and the row by parsing the tag. Each
	 * branch acts only while musica is true and indexes BuscarActivity.musicas, which matches the
	 * rows drawn by recargarFavs.
	 */
	@Override
	public void onClick(View v) {
		Button boton = (Button) v;

		//Si pulsa el botón de reproducir
		if (boton.getText().toString().equals(getString(R.string.btPlay))) {

			if (PrinActivity.service != null && lista) { // Si esta activo el service y el video como lista

				PrinActivity.enLista = true;

			}

			if (musica) {

				// Reset before playback, along with a new empty listaRep. The chosen video is
				// passed on through the static LanzadorActivity.videoId and PrinActivity.numero.
				PrinActivity.contList = 0;

				String nombreVideo = BuscarActivity.musicas.get(
						Integer.parseInt((String) v.getTag())).getId();

				String numero = (String) v.getTag();

				LanzadorActivity.videoId = nombreVideo;
				PrinActivity.numero = numero;
				PrinActivity.listaRep = new ArrayList<Video>();


				// When the floating window is open, its view is removed from the window manager
				// first.
				if (PrinActivity.ventanaAbierta) { //Si tiene activa la ventana
					LanzadorActivity.wm.removeView(LanzadorActivity.ll); //Le quitamos la ventana
				}

				// performClick runs the click listener immediately on this thread. So the close
				// handler finishes, and deVuelta and TransActivity.reproducir are set, before the
				// play button's handler runs.
				PrinActivity.btCerrarService.performClick();

				PrinActivity.deVuelta = false;

				TransActivity.reproducir = true;
				PrinActivity.btReproducir.performClick();
			}
		}

		//Si pulsa el botón de compartir
		if (boton.getText().toString()
				.equals(getString(R.string.btCompartir))) {

			envioFav = true;

			if (musica) {
				// The shared text joins the video's watch link, the share message and the app's
				// store link with spaces, and it is offered through a chooser.
				String nombreVideo = "https://www.youtube.com/watch?v="
						+ BuscarActivity.musicas.get(
						Integer.parseInt((String) v.getTag())).getId();

				String texto = getString(R.string.textoCompartir);
				String url = "https://play.google.com/store/apps/details?id=com.obtevex.gratis.tfilmss";


				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, nombreVideo
						+ " " + texto + " " + url);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent,
						getString(R.string.tituloCompartir)));
			}


		}

		//Si pulsa el botón de eliminar
		if (boton.getText().toString().equals(getString(R.string.btFav))) {

			// Rows are cleared first because mostrarListaFavs only appends and the tags must be
			// renumbered against the shortened list. With musica false the screen is left empty.
			llFilas.removeAllViews();

			if (musica) {

				eliminarFav(BuscarActivity.musicas.get(
						Integer.parseInt((String) v.getTag())).getId());
				mostrarListaFavs(BuscarActivity.musicas);
				if (BuscarActivity.musicas.size() <= 0) {
					tvAviso.setText(getString(R.string.avisoMusica));
				} else {
					tvAviso.setText(String.valueOf(BuscarActivity.musicas
							                               .size())
							                + " "
							                + getString(R.string.contMusica));
				}
			}


		}

	}


}
