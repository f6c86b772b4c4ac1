package com.obtevex.gratis.tfilmss;

import java.util.Comparator;

//comparador para ordenar las peliculas por valoracion de mayor a menor
class ValoracionComparator implements Comparator<Pelicula> {
    @Override
    public int compare(Pelicula peli1, Pelicula peli2) {
        // Sorts the highest score first. Scores are scaled by ten and truncated, so 7.45 and 7.49
        // tie at 74.
        return (int) (peli2.getValoracion()*10)-(int) (peli1.getValoracion()*10);
    }
}
