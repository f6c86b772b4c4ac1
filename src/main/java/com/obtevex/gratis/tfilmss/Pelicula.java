/*
 * Holds one catalog film's fields exactly as given to the constructor. Only the genre can change
 * afterwards, through setGenero, and every other field is read-only.
 */
package com.obtevex.gratis.tfilmss;

/**
 * A film of the catalog, as the grids, the film sheet and the players read it.
 */
public class Pelicula {
    private String titulo;
    private String id;
    private String genero;
    private String sinopsis;
    private String imagen;
    private String trailer;
    private String idioma;
    private String tipo;
    /**
     * Kept as the string it was given; nothing here parses it as a date.
     */
    private String fecha_estreno;
    private boolean vert;
    private float valoracion;

    /**
     * Each argument is stored as passed, with no checks, so a null stays null and its getter
     * returns null.
     */
    public Pelicula(String titulo, String id, String genero, String sinopsis, String imagen, String trailer,
                    String idioma, String tipo, String fecha_estreno, boolean vert, float valoracion) {
        this.titulo = titulo;
        this.id = id;
        this.genero = genero;
        this.sinopsis = sinopsis;
        this.imagen = imagen;
        this.trailer = trailer;
        this.idioma = idioma;
        this.tipo = tipo;
        this.fecha_estreno = fecha_estreno;
        this.vert = vert;
        this.valoracion = valoracion;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getId() {
        return id;
    }

    public String getGenero() {
        return genero;
    }

    /**
     * The only setter, so the genre is the one field a caller can replace after construction.
     */
    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public String getImagen() {
        return imagen;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getIdioma() {
        return idioma;
    }

    public String getTipo() {
        return tipo;
    }

    public String getFecha_estreno() {
        return fecha_estreno;
    }

    public boolean isVert() {
        return vert;
    }

    public float getValoracion() {
        return valoracion;
    }
}
