package go.location.gojni;

// Placeholder R class for the library module produced by 'gomobile bind'.
public final class R {
    private R() {}
}
