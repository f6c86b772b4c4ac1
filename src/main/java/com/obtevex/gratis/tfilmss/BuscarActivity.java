package com.obtevex.gratis.tfilmss;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import objetos.Video;

/**
 * Página 0 de PrinActivity. Guarda en listas estáticas los favoritos de favoritos.txt, en la
 * carpeta de la aplicación en la memoria externa, separados por tipo; las otras páginas los leen.
 */
public class BuscarActivity extends Fragment {

	public static String nombreApp = "TFilmss";

	public static boolean envioFav = false;
	public static boolean musica = true;

	public static Button btLeerFavs;

	/**
	 * Each read assigns fresh lists rather than clearing these, so a reference another page took
	 * earlier keeps the old contents.
	 */
	public static List<Video> todos = new ArrayList<Video>();
	public static List<Video> alls = new ArrayList<Video>();
	public static List<Video> musicas = new ArrayList<Video>();
	public static List<Video> trailers = new ArrayList<Video>();
	public static List<Video> games = new ArrayList<Video>();
	public static List<Video> docs = new ArrayList<Video>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_buscar, container, false);

		File carpeta = new File(Environment.getExternalStorageDirectory(), nombreApp);
		// mkdirs also creates any missing parent folders.
		if (!carpeta.exists()) carpeta.mkdirs();

		leerFavs();

		btLeerFavs = (Button) rootView.findViewById(R.id.btLeerFavs);
		btLeerFavs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				leerFavs();
			}
		});

		return rootView;
	}

	// Lee favoritos.txt: una sola línea de registros titulo---duracion---imagen---id---tipo;;;
	private void leerFavs() {
		todos = new ArrayList<Video>();
		alls = new ArrayList<Video>();
		musicas = new ArrayList<Video>();
		trailers = new ArrayList<Video>();
		games = new ArrayList<Video>();
		docs = new ArrayList<Video>();
		try {
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + nombreApp, "favoritos.txt");
			BufferedReader fin = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
			String linea = fin.readLine();
			fin.close();
			// For example, "A---3:10---a.jpg---x1---musica;;;B---2:00---b.jpg---x2---doc;;;" gives
			// two records, because split drops trailing empty strings. An empty file makes
			// readLine return null and an empty or short record has too few fields; either case
			// throws here, and the catch keeps whatever records were already added.
			String[] registros = linea.split(";;;");
			for (int i = 0; i < registros.length; i++) {
				String[] campos = registros[i].split("---");
				todos.add(new Video(campos[0], campos[1], campos[2], campos[3], campos[4]));
			}
		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde tarjeta SD");
		}
		for (int i = 0; i < todos.size(); i++) {
			String tipo = todos.get(i).getTipo();
			if (tipo.equals("all")) alls.add(todos.get(i));
			else if (tipo.equals("musica")) musicas.add(todos.get(i));
			else if (tipo.equals("trailer")) trailers.add(todos.get(i));
			else if (tipo.equals("juego")) games.add(todos.get(i));
			else if (tipo.equals("doc")) docs.add(todos.get(i));
		}
	}
}
