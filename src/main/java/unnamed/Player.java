package unnamed;

public class Player {
    public int nameId;
    public boolean hasRole(int a0) { return false; }
}
