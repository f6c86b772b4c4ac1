package objetos;

/**
 * Un vídeo de YouTube de las listas: favoritos, los mejores y los estrenos. En los estrenos,
 * duracion lleva la fecha y tipo la nota.
 */
public class Video {

	private String titulo;
	private String duracion;
	private String imagen;
	private String id;
	private String tipo;

	public Video(String titulo, String duracion, String imagen, String id, String tipo) {
		this.titulo = titulo;
		this.duracion = duracion;
		this.imagen = imagen;
		this.id = id;
		this.tipo = tipo;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getDuracion() {
		return duracion;
	}

	public String getImagen() {
		return imagen;
	}

	public String getId() {
		return id;
	}

	public String getTipo() {
		return tipo;
	}
}
