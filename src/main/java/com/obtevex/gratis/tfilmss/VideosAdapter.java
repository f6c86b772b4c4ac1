/*
 * Binds a list of Pelicula items to cards with an image, title, main genre, a play button and a
 * trailer button. onBindViewHolder fills the texts and adjusts the buttons from the item's tipo
 * and isVert values. It also loads the image with Glide and marks the card unavailable if the load
 * fails. Each tap first records its position in AppActivity.posicionClick, then opens either
 * FichaActivity with the item's details or Reproductor2Activity with its trailer.
 */
package com.obtevex.gratis.tfilmss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoVewHolder> {
    private List<Pelicula> items;
    private Activity mContext;
    public VideosAdapter(List<Pelicula> views, Activity context) {
        this.items = views;
        mContext=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoVewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);
        return new VideoVewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoVewHolder viewHolder,final int position) {
        String titulo = items.get(position).getTitulo().replaceAll("\\*","");
        final String genero = items.get(position).getGenero();
        String generoFinal = "";
        // Only the part before the first dot is shown, so "Accion.Aventura" gives "Accion".
        if (genero.contains(".")) {
            generoFinal = genero.split("\\.")[0];
        } else {
            generoFinal = genero;
        }
        viewHolder.tvTitulo.setText(titulo);
        viewHolder.tvGenero.setText(generoFinal);
        // Any tipo other than "visible" relabels the play button with the soloficha text, but a
        // tap still opens the detail screen.
        if(!items.get(position).getTipo().equals("visible"))
        {
            viewHolder.btPlay.setText(mContext.getString(R.string.soloficha));
        }
        // The trailer button is hidden but keeps its space when isVert is false. Nothing here
        // makes it visible again, which relies on holders being reused only for the same position
        // through getItemViewType.
        if(!items.get(position).isVert())
        {
            viewHolder.btTrailer.setVisibility(View.INVISIBLE);
        }

        String url= items.get(position).getImagen();

        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.btPlay.setClickable(false);
                        viewHolder.ivImagen.setClickable(false);
                        viewHolder.btPlay.setText(mContext.getString(R.string.nodisponible));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })

                .into(viewHolder.ivImagen);

        viewHolder.btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row is stored in the static field before navigating, so code that
                // reads AppActivity.posicionClick can tell which row started it.
                AppActivity.posicionClick = position;
                irAFicha(items.get(position));
            }
        });
        viewHolder.ivImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.posicionClick = position;
                irAFicha(items.get(position));
            }
        });

        viewHolder.btTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.posicionClick = position;
                irATrailer(items.get(position));
            }
        });


    }

    public static class VideoVewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImagen;
        public TextView tvTitulo;
        public TextView tvGenero;
        public Button btPlay;
        public Button btTrailer;

        public VideoVewHolder(View itemView) {
            super(itemView);
            ivImagen = (ImageView) itemView.findViewById(R.id.ivImagen);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvGenero = (TextView) itemView.findViewById(R.id.tvGenero);
            btPlay = (Button) itemView.findViewById(R.id.btVer);
            btTrailer = (Button) itemView.findViewById(R.id.btTrailer);
        }
    }

    private void irAFicha(Pelicula p)
    {

        Intent i = new Intent(mContext, FichaActivity.class);
        i.putExtra("id", p.getId());
        i.putExtra("titulo", p.getTitulo());
        i.putExtra("imagen", p.getImagen());
        i.putExtra("valoracion", p.getValoracion());
        i.putExtra("genero", p.getGenero());
        i.putExtra("sinopsis", p.getSinopsis());
        i.putExtra("tipo", p.getTipo());
        i.putExtra("fecha_estreno", p.getFecha_estreno());
        mContext.startActivity(i);
    }

    private void irATrailer(Pelicula p)
    {

        // The trailer id goes under the "id" key with isTrailer set to true, and the item's rating
        // goes under "nota".
        Intent i = new Intent(mContext, Reproductor2Activity.class);
        i.putExtra("id", p.getTrailer());
        i.putExtra("genero", p.getGenero());
        i.putExtra("titulo", p.getTitulo());
        i.putExtra("nota", p.getValoracion());
        i.putExtra("isTrailer", true);

        mContext.startActivity(i);
    }


    /**
     * Each position gets its own view type, so a holder and its captured position are never shared
     * between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
