/*
 * Binds a list of PeliculaIndie items to cards that show an image, title, main genre and author
 * with a social-network icon, and routes taps to other screens. onBindViewHolder splits each
 * item's author string into a network tag and a handle and picks the icon from the tag. It then
 * loads the image with Glide from a fixed prefix plus the item's image name and sets the click
 * listeners. The image and the play button open FichaActivity with the item's details through
 * irAFicha. The author text and the icon open a Twitter or Instagram profile through irATwitter or
 * irAInsta.
 */
package com.obtevex.gratis.tfilmss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class VideoAdapterIndie extends RecyclerView.Adapter<VideoAdapterIndie.VideoVewHolder> {

    private List<PeliculaIndie> items;
    /**
     * Serves as the context for Glide, drawables and startActivity; because it is an Activity, the
     * intents started below need no new-task flag.
     */
    private Activity mContext;

    public VideoAdapterIndie(List<PeliculaIndie> views, Activity context) {
        this.items = views;
        this.mContext=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoAdapterIndie.VideoVewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_indie, parent, false);
        return new VideoAdapterIndie.VideoVewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoAdapterIndie.VideoVewHolder viewHolder, final int position) {
        // Titles lose every asterisk. Genres keep only the part before the first dot, so
        // "Drama.Comedia" shows as "Drama", and a genre without a dot is shown whole.
        String titulo = items.get(position).getTitulo().replaceAll("\\*","");
        final String genero = items.get(position).getGenero();
        // The author string must hold at least one hyphen, or index 1 is out of bounds. "tw-@pepe"
        // gives tipo "tw" and autor "@pepe", while "ig-a-b" keeps only "a" as the handle.
        final String autor =items.get(position).getAutor().split("-")[1];
        final String tipo=items.get(position).getAutor().split("-")[0];
        String generoFinal = "";
        if (genero.contains(".")) {
            generoFinal = genero.split("\\.")[0];
        } else {
            generoFinal = genero;
        }
        viewHolder.tvTitulo.setText(titulo);
        viewHolder.tvGenero.setText(generoFinal);
        viewHolder.tvAutor.setText(autor);
        // Only "tw" gets the Twitter icon and every other tag shows the Instagram icon, while the
        // click handlers below act only on "tw" and "ig".
        if(tipo.equals("tw")) {
            // setBackground exists from Jelly Bean (API 16); older versions need
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.ivRedSocial.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.gorjeo));
            }
            else {
                viewHolder.ivRedSocial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gorjeo));
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.ivRedSocial.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.instagram));
            }
            else {
                viewHolder.ivRedSocial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.instagram));
            }
        }

        String url=  "http://media.example/shorts/" +items.get(position).getImagen();

        // Both callbacks return false, so Glide still handles the result itself: it shows the
        // image on success and applies its default failure handling otherwise.
        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })

                .into(viewHolder.ivImagen);

        // Listeners capture this bind's position; since getItemViewType gives each position its
        // own type, a holder is rebound only for the same position.
        viewHolder.btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irAFicha(items.get(position));
            }
        });
        viewHolder.ivImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irAFicha(items.get(position));
            }
        });

        viewHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(tipo.equals("tw")) {
                    irATwitter(autor);
                }
                else if(tipo.equals("ig"))
                {
                    irAInsta(autor);
                }
            }
        });
        viewHolder.ivRedSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tipo.equals("tw")) {
                    irATwitter(autor);
                }
                else if(tipo.equals("ig"))
                {
                    irAInsta(autor);
                }
            }
        });

    }



    public static class VideoVewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImagen;
        public ImageView ivRedSocial;
        public TextView tvTitulo;
        public TextView tvGenero;
        public TextView tvAutor;
        public Button btPlay;

        public VideoVewHolder(View itemView) {
            super(itemView);
            ivImagen = (ImageView) itemView.findViewById(R.id.ivImagen);
            ivRedSocial = (ImageView) itemView.findViewById(R.id.ivRedSocial);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvGenero = (TextView) itemView.findViewById(R.id.tvGenero);
            tvAutor= (TextView) itemView.findViewById(R.id.tvAutor);
            btPlay = (Button) itemView.findViewById(R.id.btVer);
        }
    }

    private void irAFicha(PeliculaIndie p)
    {

        // fecha_estreno is always sent as an empty string here, unlike VideosAdapter, which passes
        // the item's date.
        Intent i = new Intent(mContext, FichaActivity.class);
        i.putExtra("id", p.getId());
        i.putExtra("titulo", p.getTitulo());
        i.putExtra("imagen", p.getImagen());
        i.putExtra("valoracion", p.getValoracion());
        i.putExtra("genero", p.getGenero());
        i.putExtra("sinopsis", p.getSinopsis());
        i.putExtra("tipo", p.getTipo());
        i.putExtra("fecha_estreno", "");
        mContext.startActivity(i);
    }

    private  void irATwitter(String autor) {

        String subtw = autor.replaceAll("\\@","");
        Uri uri = Uri.parse("https://twitter.com/"+subtw);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(i);
    }

    /**
     * Works like irATwitter but builds the Instagram profile URI, ending in a slash.
     */
    private  void irAInsta(String autor) {

        String subinsta = autor.replaceAll("\\@","");
        Uri uri = Uri.parse("https://www.instagram.com/"+subinsta+"/");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(i);
    }
    /**
     * Returning the position makes each row its own view type, so RecyclerView inflates a separate
     * holder per position and reuses a holder only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
