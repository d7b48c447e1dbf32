package unnamed;

public class Squads {
    public Squad[] teams;
    public void loadTeam(int a0, int a1) {}
}
