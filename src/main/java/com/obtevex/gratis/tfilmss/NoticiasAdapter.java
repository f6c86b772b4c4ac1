/*
 * Binds the parsed news list to a RecyclerView. Each row, inflated from fila_noticia, shows the
 * title, the text, an underlined read-more label and the image that Glide loads from the item's
 * image URL. Tapping the label opens WebViewNoticias with the item's link in the url extra. The
 * adapter keeps the list it is given, so getItemCount reads that list's current size.
 */
package com.obtevex.gratis.tfilmss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class NoticiasAdapter extends RecyclerView.Adapter<NoticiasAdapter.NoticiaVewHolder>
{
    private List<Noticia> items;
    private Activity mContext;

    public static class NoticiaVewHolder extends RecyclerView.ViewHolder
    {
        public ImageView ivImagenNoticia;
        public TextView tvTituloNoticia;
        public TextView tvTextoNoticia;
        public TextView tvLeerMas;

        public NoticiaVewHolder(View v)
        {
            super(v);
            ivImagenNoticia = (ImageView) v.findViewById(R.id.ivImagenNoticia);
            tvTituloNoticia = (TextView) v.findViewById(R.id.tvTituloNoticia);
            tvTextoNoticia = (TextView) v.findViewById(R.id.tvTextoNoticia);
            tvLeerMas = (TextView) v.findViewById(R.id.tvLeerMas);
        }
    }

    public NoticiasAdapter(List<Noticia> items, Activity mContext)
    {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public NoticiaVewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fila_noticia, viewGroup, false);
        return new NoticiaVewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticiasAdapter.NoticiaVewHolder noticiaVewHolder, int i)
    {
        String titulo = items.get(i).getTitulo();
        String texto = items.get(i).getTexto();
        String imagen = items.get(i).getImagen();
        // Declared final so the click listener below can capture this row's link.
        final String link = items.get(i).getLink();

        noticiaVewHolder.tvTituloNoticia.setText(titulo);
        noticiaVewHolder.tvTextoNoticia.setText(texto);

        SpannableString contenido = new SpannableString(mContext.getString(R.string.leermas));
        // The underline spans the whole label, from index 0 to its length.
        contenido.setSpan(new UnderlineSpan(), 0, contenido.length(), 0);
        noticiaVewHolder.tvLeerMas.setText(contenido);

        // Both callbacks return false, so Glide still handles the result itself, putting the
        // drawable into the view on success and following its normal failure path otherwise.
        Glide.with(mContext).load(imagen).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(noticiaVewHolder.ivImagenNoticia);

        // Setting the listener on every bind replaces the one left by a recycled holder, so a tap
        // always opens the link of the row now shown.
        noticiaVewHolder.tvLeerMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, WebViewNoticias.class);
                intent.putExtra("url", link);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
