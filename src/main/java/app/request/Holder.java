package app.request;

/**
 * Gives callers the BrewCommand held by the implementing object without exposing its concrete
 * type.
 */
public interface Holder {
    public BrewCommand getHandler();
}
