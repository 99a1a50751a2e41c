package app.strings;

/**
 * One guess of an online match: who played it ("me" or "opponent"), its five letters (empty for
 * the opponent, whose letters the server does not send) and the result of each position
 * (0 absent, 1 present, 2 correct).
 */
public class GuessRow {
    private final String owner;
    private final String[] letters;
    private final int[] states;

    public GuessRow(String owner, String letter0, String letter1, String letter2, String letter3, String letter4,
                    int state0, int state1, int state2, int state3, int state4) {
        this.owner = owner;
        // Exactly five positions; letterAt outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        this.letters = new String[]{letter0, letter1, letter2, letter3, letter4};
        // States are stored as given; nothing here checks that each is 0, 1 or 2.
        this.states = new int[]{state0, state1, state2, state3, state4};
    }

    public int state0() {
        return states[0];
    }

    public int state1() {
        return states[1];
    }

    public int state2() {
        return states[2];
    }

    public int state3() {
        return states[3];
    }

    public int state4() {
        return states[4];
    }

    public String letterAt(int index) {
        return letters[index];
    }
}
