package com.obtevex.gratis.tfilmss;

/**
 * A news item read from a feed: its image, title, text and the link of the article.
 */
public class Noticia {
    private String imagen;
    private String titulo;
    private String texto;
    private String link;

    public Noticia(String imagen, String titulo, String texto, String link) {
        this.imagen = imagen;
        this.titulo = titulo;
        this.texto = texto;
        this.link = link;
    }

    public String getImagen() {
        return imagen;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getLink() {
        return link;
    }
}
