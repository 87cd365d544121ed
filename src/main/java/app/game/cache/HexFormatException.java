package app.game.cache;

/** A firmware file line that does not parse. */
public class HexFormatException extends Exception {
    public HexFormatException(Throwable cause) {
        super(cause);
    }
}
