package app.game.cache;

/** Told the number of each line HexFileReader reads. */
public interface LineReadListener {
    void onLineRead(int lineNumber);
}
