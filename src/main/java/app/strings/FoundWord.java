package app.strings;

/**
 * One found word as a row of the found-words list: its place in the list, the word, the seconds
 * it took, the move count and the language. The id is the found date (bulmaZamani, as
 * "yyyy-MM-dd HH:mm:ss"), which the row tag carries after the word.
 */
public class FoundWord {
    /**
     * All six fields are kept as the strings given; nothing here parses the time, moves or date,
     * or checks them.
     */
    private final String position;
    private final String word;
    private final String time;
    private final String moves;
    private final String language;
    /**
     * The found date is kept as its text with seconds, so two words found in the same second carry
     * the same id.
     */
    private final String id;

    public FoundWord(String position, String word, String time, String moves, String language, String id) {
        this.position = position;
        this.word = word;
        this.time = time;
        this.moves = moves;
        this.language = language;
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public String getWord() {
        return word;
    }

    public String getTime() {
        return time;
    }

    public String getMoves() {
        return moves;
    }

    public String getLanguage() {
        return language;
    }

    public String getId() {
        return id;
    }
}
