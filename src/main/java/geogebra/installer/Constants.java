package geogebra.installer;

/**
 * Implemented by GeoGebraNextListener; none of its members are read, so it holds none.
 */
public interface Constants {
}
