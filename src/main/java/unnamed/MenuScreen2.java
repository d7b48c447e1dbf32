/*
 * Drives the front-end menu. showScreen fills the shared MenuScreen with the items and slot data
 * of one numbered screen, onKeyAction and touchKey turn input into moves, selection and advancing,
 * and handleSelect carries out the chosen item by opening another screen or starting a match
 * through changeState(2, true). The current screen is a static field, and game choices are written
 * into static fields of GameState. publishSelection copies the menu's selection into
 * SaveStore.pendingSelection before handleSelect or onFire read it. menu is created in
 * onResume(false) and dropped in onSuspend(false), and only publishSelection and touchKey check it
 * for null.
 */
package unnamed;

import main.GameMIDlet;

public class MenuScreen2 extends ScreenManager {
    /**
     * Static, so it outlives the menu object that onSuspend(false) drops; onResume(false) rebuilds
     * whichever screen this still names, and paint, key handling and handleSelect all index
     * menu.menus with it.
     */
    public static int currentScreen = 0;
    /**
     * Written on every showScreen call with the screen being left; after a -1 request it ends up
     * 0, because the reset block first sets currentScreen to 0.
     */
    int previousScreen;
    /**
     * Null from construction until onResume(false), and again after onSuspend(false); it holds the
     * per-screen menus, items, indices and slot data read throughout.
     */
    MenuScreen menu;
    GameState gameCanvas;
    SaveStore gameUi;
    int[] scratch;

    /**
     * Only shared setup runs here and menu stays null, so onResume(false) must run before any
     * showScreen, paint or key call that reaches menu.
     */
    public MenuScreen2() {
        this.gameCanvas = (GameState) getGame();
        timing.frameDelay = 70L;
        timing.fixedFrameRate = true;
        this.gameUi = SaveStore.instance;
        GameState.savedSelection = 0;
        // soundEngine is static, so a later MenuScreen2 reuses the engine made by an earlier one
        // instead of replacing it.
        if (GameState.soundEngine == null) {
            GameState.soundEngine = new SoundEngine();
        }
        this.scratch = new int[1];
    }

    /**
     * Returns a copy of imgArray one element shorter, with the element at GameState.removedIndex
     * left out and order kept; with four images and removedIndex 1 the result holds images 0, 2
     * and 3. removedIndex must lie in 0 to length - 1, otherwise nothing is skipped and the last
     * write lands one past the end, throwing ArrayIndexOutOfBoundsException. An empty imgArray
     * fails at once with NegativeArraySizeException.
     */
    private GameImage[] copyImagesExcept(GameImage[] imgArray, boolean delay) {
        GameImage[] targetImages = new GameImage[imgArray.length - 1];
        int prevIndex = -1;
        for (int i = 0; i < imgArray.length; i++) {
            if (i != GameState.removedIndex) {
                // prevIndex equals i before the skipped element and i - 1 after it, so it is
                // always the next free slot in targetImages.
                prevIndex++;
                if (delay) {
                    targetImages[prevIndex] = ImageLoader.getImage(18432 + i);
                } else {
                    targetImages[prevIndex] = ImageLoader.getImage(18440 + i);
                }
                targetImages[prevIndex] = imgArray[i];
                System.out.println(prevIndex + " ream\t" + i);

            }
        }
        return targetImages;
    }

    /**
     * Same shortening as copyImagesExcept, with the same precondition on removedIndex.
     * menu.indices must hold at least names.length - 1 entries.
     */
    private String[] copyNamesExcept(String[] names) {
        String[] targetNames = new String[names.length - 1];
        int i = -1;
        for (int val = 0; val < names.length; val++) {
            if (val != GameState.removedIndex) {
                i++;
                targetNames[i] = new String();
                targetNames[i] = names[val];
                // Maps each position in the shortened list back to its source index. With four
                // names and removedIndex 1, indices becomes 0, 2, 3.
                this.menu.indices[i] = val;
                System.out.println(i + " ream\t" + targetNames[i].toString());
            }
        }
        return targetNames;
    }

    /**
     * Reads the selected match from slot 0 of teamRecord, makes its team the current teamIndex and
     * passes that to the sound engine as value 1. This method only ever sets hasBothTeams to true,
     * and does so when neither team of the match is the removedIndex entry; otherwise the flag
     * keeps its previous value.
     */
    private void applySelection() {
        GameState.teamRecord.setSlot(0);
        GameState.teamIndex = GameState.teamRecord.getTeamIndex();
        MatchInfo info = GameState.teamRecord.getSelectedInfo();
        if (info.teamA != GameState.removedIndex && info.teamB != GameState.removedIndex) {
            GameState.hasBothTeams = true;
        }
        GameState.soundEngine.setValue(1, GameState.teamIndex);
    }

    /**
     * Maps teamRecord.mode 0, 1 and 2 to timeLimit 5, 8 and 10; any other mode leaves timeLimit
     * unchanged.
     */
    private void updateDifficulty() {
        switch (GameState.teamRecord.mode) {
            case 0:
                GameState.timeLimit = 5;
                return;
            case 1:
                GameState.timeLimit = 8;
                return;
            case 2:
                GameState.timeLimit = 10;
                return;
            default:
                return;
        }
    }

    /**
     * Makes screen the current one and loads its menu data. The previous screen is remembered, the
     * visible limit and display mode are reset for every screen, and the switch fills items and
     * slot data by screen number. A screen without a case, such as 1 or 5, gets only these common
     * steps.
     */
    void showScreen(int screen, boolean shouldReset) {
        // -1 requests a fresh start: it becomes screen 0 with a reset, and both the current and
        // previous screen become 0.
        if (screen == -1) {
            this.previousScreen = 0;
            currentScreen = 0;
            screen = 0;
            shouldReset = true;
        }
        this.previousScreen = currentScreen;
        currentScreen = screen;
        this.menu.setVisibleLimit(MenuScreen.maxVisible);
        this.menu.setDisplayMode(0);
        if (shouldReset) {
            // menus[screen] is indexed directly, so once the -1 case is resolved, screen must be a
            // valid menu index.
            this.menu.menus[screen].reset();
        }
        int totalItems;
        int[] textIds;
        int[] actionIds;
        switch (screen) {
            case 0:
                if (GameMIDlet.extendedMode) {
                    // Position 2 holds GameState.toggleId, which handleSelect flips between 10 and
                    // 11 when the sound item is chosen, so rebuilding this screen shows the text
                    // id of the new sound state.
                    textIds = new int[]{13, 84, GameState.toggleId, 16, 17, 18, 19, 20};
                    // Paired by position with textIds. Both arrays must have the same length,
                    // because totalItems is taken from textIds.
                    actionIds = new int[]{-1, -1, 0, 2, 3, 8, 15, 4};
                    totalItems = textIds.length;
                    this.menu.layoutPanel(totalItems);
                    this.menu.setSlotData(screen, textIds, actionIds, -1, -1, totalItems, -1, -1, 0, 20);
                    this.menu.setItems(screen, textIds, totalItems);
                    // selectedCol and selectedRow become the items before and after the selected
                    // one in a circular list of eight: selected 0 gives 7 and 1, selected 7 gives
                    // 6 and 0, and selected 3 gives 2 and 4.
                    if (this.menu.menus[currentScreen].selected == 0) {
                        MenuScreen.selectedCol = 7;
                        MenuScreen.selectedRow = 1;
                    } else if (this.menu.menus[currentScreen].selected == 7) {
                        MenuScreen.selectedCol = 6;
                        MenuScreen.selectedRow = 0;
                    } else {
                        MenuScreen.selectedCol = this.menu.menus[currentScreen].selected - 1;
                        MenuScreen.selectedRow = this.menu.menus[currentScreen].selected + 1;
                    }
                } else {
                    textIds = new int[]{13, 84, GameState.toggleId, 16, 17, 18, 20};
                    // Each non-negative action id is also a screen number handled by this switch,
                    // and 0 points back at this screen; the two -1 entries, text ids 13 and 84,
                    // are acted on by onFire instead.
                    actionIds = new int[]{-1, -1, 0, 2, 3, 8, 4};
                    int menuDataCount = textIds.length;
                    this.menu.layoutPanel(menuDataCount);
                    this.menu.setSlotData(screen, textIds, actionIds, -1, -1, menuDataCount, -1, -1, 0, 20);
                    this.menu.setItems(screen, textIds, menuDataCount);
                    // Only the seven-item layout sets music here, and only while sound is on; the
                    // extended layout leaves music unchanged.
                    if (SaveStore.soundOn) {
                        this.gameUi.setMusic((byte) 0);
                    }
                    // Same neighbour rule for seven items: selected 0 gives 6 and 1, and selected
                    // 6 gives 5 and 0.
                    if (this.menu.menus[currentScreen].selected == 0) {
                        MenuScreen.selectedCol = 6;
                        MenuScreen.selectedRow = 1;
                    } else if (this.menu.menus[currentScreen].selected == 6) {
                        MenuScreen.selectedCol = 5;
                        MenuScreen.selectedRow = 0;
                    } else {
                        MenuScreen.selectedCol = this.menu.menus[currentScreen].selected - 1;
                        MenuScreen.selectedRow = this.menu.menus[currentScreen].selected + 1;
                    }
                }
                break;
            case 2:
                this.gameUi.clearView();
                // Visible line count: the height minus 30, divided by a line pitch of 1.25 times
                // largeFontHeight, less 3. With a height of 320 and largeFontHeight 16 this is 290 / 20 = 14, minus 3 =
                // 11.
                int visibleLines = (GameState.screenHeight - 30) / (GameState.largeFontHeight + (GameState.largeFontHeight >> 2)) - 3;
                String text = SaveStore.strings.getString(51);
                this.gameUi.textView.setText(text, visibleLines);
                this.menu.setSlotData(screen, null, null, 16, -1, 0, -1, 0, -1, 1);
                break;
            case 3:
                this.gameUi.clearView();
                // The text is the app name, a blank line, string 30 followed by the version,
                // another blank line, then string 29.
                String s = new StringBuilder(String.valueOf(GameMIDlet.appName)).append("\n").append("\n").append(SaveStore.strings.getString(30)).append(GameMIDlet.appVersion).append("\n").append("\n").append(SaveStore.strings.getString(29)).toString();
                // With a height of 320 and largeFontHeight 16 this is (320 - 16 - 60) / 16 = 15 lines.
                visibleLines = ((GameState.screenHeight - GameState.largeFontHeight) - 60) / GameState.largeFontHeight;
                this.gameUi.textView.setText(s, visibleLines);
                this.menu.setSlotData(screen, null, null, 17, -1, 0, -1, 0, -1, 1);
                break;
            case 4:
                this.gameUi.clearView();
                SaveStore.font.setStyle(SaveStore.fontStyle);
                // Wraps string 24 to the screen width less four times contentX. The title box is
                // then sized as twice the width of "A" per wrapped line plus twice contentX, and
                // centred vertically. With a width of 240, contentX 10, an "A" 8 pixels wide and 3
                // lines, the wrap width is 200, titleSpan is 2 * 24 + 20 = 68, and titleY is (320
                // - 68) / 2 = 126.
                SaveStore.layout.wrap(SaveStore.font, SaveStore.strings.getString(24), GameState.screenWidth - (MenuScreen.contentX << 2));
                SaveStore.font.setStyle(SaveStore.fontStyle);
                MenuScreen.titleSpan = ((SaveStore.font.stringWidth("A") * SaveStore.layout.getLineCount()) << 1) + (MenuScreen.contentX << 1);
                MenuScreen.titleY = (GameState.screenHeight - MenuScreen.titleSpan) >> 1;
                this.menu.setSlotData(screen, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;
            case 6:
            case 7:
                this.gameUi.clearView();
                this.menu.setSlotData(screen, null, null, 18, -1, 0, -1, 0, -1, 1);
                break;
            case 8:
                this.gameUi.clearView();
                textIds = new int[]{46, 49};
                actionIds = new int[]{6, 7};
                totalItems = textIds.length;
                this.menu.layoutPanel(totalItems);
                this.menu.setSlotData(screen, textIds, actionIds, -1, -1, totalItems, -1, 0, -1, 1);
                this.menu.setItems(screen, textIds, totalItems);
                break;
            case 9:
                SaveStore.font.setStyle(SaveStore.fontStyle);
                // Same sizing as screen 4, applied to the fixed continue question; the titleSpan
                // that is kept comes from the letter-width formula below.
                SaveStore.layout.wrap(SaveStore.font, "Do you want to continue from the previous saved data ?", GameState.screenWidth - (MenuScreen.contentX << 2));
                MenuScreen.titleSpan = SaveStore.layout.getHeight();
                SaveStore.font.setStyle(SaveStore.fontStyle);
                MenuScreen.titleSpan = ((SaveStore.font.stringWidth("A") * SaveStore.layout.getLineCount()) << 1) + (MenuScreen.contentX << 1);
                MenuScreen.titleY = (GameState.screenHeight - MenuScreen.titleSpan) >> 1;
                this.menu.setSlotData(screen, null, null, -1, 0, -1, -1, 10, 2, 3);
                break;
            case 10:
                // leftSlot is set to 0 on every entry, so the first branch applies here, and both
                // neighbours of entry 0 in a two-entry list are 1.
                MenuScreen.leftSlot = 0;
                if (MenuScreen.leftSlot == 0) {
                    MenuScreen.selectedCol = 1;
                    MenuScreen.selectedRow = 1;
                } else if (MenuScreen.leftSlot == 1) {
                    MenuScreen.selectedCol = 0;
                    MenuScreen.selectedRow = 0;
                } else {
                    MenuScreen.selectedCol = MenuScreen.leftSlot - 1;
                    MenuScreen.selectedRow = MenuScreen.leftSlot + 1;
                }
                this.gameUi.clearView();
                // A matchType other than 0 or 1 leaves this screen without slot data.
                if (GameState.matchType == 0) {
                    this.menu.setSlotData(screen, null, null, 85, -1, 0, 14, 0, 39, 1);
                } else if (GameState.matchType == 1) {
                    this.menu.setSlotData(screen, null, null, 85, -1, 0, 11, 0, 0, 1);
                }
                // Opponent lists built by an earlier visit to screen 11 are blanked here, so
                // GameState.entryNames must already be non-null when this screen opens.
                clearOpponentLists();
                break;
            case 11:
                // Builds the lists without the entry chosen on screen 10. Names must come first
                // because that call also fills menu.indices.
                GameState.entryNames = copyNamesExcept(GameState.sourceNames);
                MenuScreen.sideTeamImages = copyImagesExcept(MenuScreen.digitImages, true);
                MenuScreen.sideTeamImagesSmall = copyImagesExcept(MenuScreen.digitImagesSmall, false);
                // rightSlot wraps within 0 to 6 in onKeyAction, so these neighbours assume seven
                // entries: rightSlot 0 gives 6 and 1, and rightSlot 6 gives 5 and 0.
                if (MenuScreen.rightSlot == 0) {
                    MenuScreen.selectedCol = 6;
                    MenuScreen.selectedRow = 1;
                } else if (MenuScreen.rightSlot == 6) {
                    MenuScreen.selectedCol = 5;
                    MenuScreen.selectedRow = 0;
                } else {
                    MenuScreen.selectedCol = MenuScreen.rightSlot - 1;
                    MenuScreen.selectedRow = MenuScreen.rightSlot + 1;
                }
                this.gameUi.clearView();
                this.menu.setSlotData(screen, null, null, 86, -1, 0, -1, 10, -1, 1);
                break;
            case 12:
                this.gameUi.clearView();
                // The four calls differ in two arguments only. One is 13 or 14, depending on
                // whether teamRecord.mode is at least 1. The other is -1 or 1, depending on
                // whether teams are already loaded. handleSelect sets teamsLoaded on this screen,
                // so a second visit gets the -1 form.
                if (GameState.teamRecord.mode >= 1) {
                    if (GameState.teamsLoaded) {
                        this.menu.setSlotData(screen, null, null, 87, -1, 0, 13, 10, -1, -1);
                        break;
                    }
                    this.menu.setSlotData(screen, null, null, 87, -1, 0, 13, 10, -1, 1);
                    break;
                } else if (GameState.teamsLoaded) {
                    this.menu.setSlotData(screen, null, null, 87, -1, 0, 14, 10, -1, -1);
                    break;
                } else {
                    this.menu.setSlotData(screen, null, null, 87, -1, 0, 14, 10, -1, 1);
                    break;
                }
            case 13:
                this.gameUi.clearView();
                this.menu.setSlotData(screen, null, null, 89, -1, 0, 14, -1, -1, -1);
                break;
            case 14:
                this.gameUi.clearView();
                this.menu.setSlotData(screen, null, null, 88, -1, 0, -1, -1, -1, -1);
                break;
            case 15:
                // Same wrap and centring as screen 4, applied to string 42.
                String scoreText = SaveStore.strings.getString(42);
                this.gameUi.clearView();
                SaveStore.font.setStyle(SaveStore.fontStyle);
                SaveStore.layout.wrap(SaveStore.font, scoreText, GameState.screenWidth - (MenuScreen.contentX << 2));
                MenuScreen.titleSpan = ((SaveStore.font.stringWidth("A") * SaveStore.layout.getLineCount()) << 1) + (MenuScreen.contentX << 1);
                MenuScreen.titleY = (GameState.screenHeight - MenuScreen.titleSpan) >> 1;
                this.menu.setSlotData(screen, null, null, 19, -1, 0, 0, 0, 2, 3);
                break;
        }
    }

    /**
     * Publishes the selection first, so SaveStore's selection fields are current for this frame.
     * It then clears the whole screen to black and draws either the menu or, on screens 6 and 7,
     * the tournament entries. lastScreen is written last, and onFire reads it to tell whether the
     * home screen was the one just drawn.
     */
    @Override
    public void paint(Graphics graphics) {
        publishSelection();
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        switch (currentScreen) {
            case 0:
            case 5:
                this.menu.paintScreen(graphics, currentScreen);
                break;
            case 6:
            case 7:
                GameState.tournament.paintEntries(graphics, currentScreen);
                break;
            default:
                this.menu.paintScreen(graphics, currentScreen);
                break;
        }
        GameState.lastScreen = currentScreen;
    }

    /**
     * Only a call with false drops the menu. Until onResume(false) rebuilds it, paint, key
     * handling and advanceScreen depend on it being there, while publishSelection and touchKey
     * return early.
     */
    @Override
    public void onSuspend(boolean isSuspended) {
        System.out.println("In suspend");
        if (!isSuspended) {
            this.menu = null;
        }
    }

    /**
     * With false, rebuilds in order what onSuspend dropped: a new menu only if none exists, its
     * images, the background image and the menu size. It then shows the current screen without a
     * reset.
     */
    @Override
    public void onResume(boolean isSuspended) {
        if (!isSuspended) {
            if (this.gameUi.logoImage != null) {
                this.gameUi.logoImage = null;
                System.out.println("Logo null");
            }
            if (this.menu == null) {
                this.menu = new MenuScreen(this.gameCanvas);
            }
            this.menu.loadImages();
            SaveStore.backgroundImage = ImageLoader.createImage(8192);
            this.menu.setSize(8, 17);
            showScreen(currentScreen, false);
            // This is written after showScreen, so the neighbour indices that showScreen derives
            // on screen 0 come from the selection held before this assignment.
            this.menu.menus[currentScreen].selected = GameState.savedSelection;
        }
    }

    /**
     * 1/18 start text animation and 6/24 stop it, both only on screens 2 and 3. 2/20 move up, 5/22
     * move down, 8, 21 and 27 select, and 29 advances.
     */
    @Override
    protected void onKeyAction(int key) {
        // key 15 is handled like key 29
        if (key == 15) {
            key = 29;
        }
        publishSelection();
        switch (key) {
            case 1:
            case 18:
                if (currentScreen == 2 || currentScreen == 3) {
                    this.gameUi.textView.setAnimated(true);
                    return;
                }
                return;
            case 2:
            case 20:
                if (currentScreen != 2 && currentScreen != 3) {
                    // On screen 10 the slot and both neighbours step back and wrap within 0 and 1,
                    // so moving up from entry 0 selects entry 1 with neighbours 0 and 0.
                    if (currentScreen == 10) {
                        this.menu.scrollUp(currentScreen);
                        MenuScreen.leftSlot--;
                        if (MenuScreen.leftSlot < 0) {
                            MenuScreen.leftSlot = 1;
                        }
                        MenuScreen.selectedCol--;
                        if (MenuScreen.selectedCol < 0) {
                            MenuScreen.selectedCol = 1;
                        }
                        MenuScreen.selectedRow--;
                        if (MenuScreen.selectedRow < 0) {
                            MenuScreen.selectedRow = 1;
                        }
                        // Up sets scrollOffset -2 and scrollStep 0, and down sets 0 and 2; every
                        // branch of a direction writes the same pair.
                        this.menu.scrollOffset = -2;
                        this.menu.scrollStep = 0;
                        return;
                    } else if (currentScreen == 11) {
                        this.menu.scrollUp(currentScreen);
                        MenuScreen.rightSlot--;
                        if (MenuScreen.rightSlot < 0) {
                            MenuScreen.rightSlot = 6;
                        }
                        MenuScreen.selectedCol--;
                        if (MenuScreen.selectedCol < 0) {
                            MenuScreen.selectedCol = 6;
                        }
                        MenuScreen.selectedRow--;
                        if (MenuScreen.selectedRow < 0) {
                            MenuScreen.selectedRow = 6;
                        }
                        this.menu.scrollOffset = -2;
                        this.menu.scrollStep = 0;
                        return;
                    }
                    // Other screens only step the neighbours, wrapping within 0 to 5.
                    this.menu.scrollUp(currentScreen);
                    MenuScreen.selectedCol--;
                    if (MenuScreen.selectedCol < 0) {
                        MenuScreen.selectedCol = 5;
                    }
                    MenuScreen.selectedRow--;
                    if (MenuScreen.selectedRow < 0) {
                        MenuScreen.selectedRow = 5;
                    }
                    this.menu.scrollOffset = -2;
                    this.menu.scrollStep = 0;
                    return;
                }
                return;
            case 5:
            case 22:
                // Down mirrors up: each value steps forward and wraps to 0 past the same upper
                // bound, which is 1 on screen 10, 6 on screen 11 and 5 elsewhere.
                if (currentScreen != 2 && currentScreen != 3) {
                    if (currentScreen == 10) {
                        this.menu.scrollDown(currentScreen);
                        MenuScreen.leftSlot++;
                        if (MenuScreen.leftSlot > 1) {
                            MenuScreen.leftSlot = 0;
                        }
                        MenuScreen.selectedRow++;
                        if (MenuScreen.selectedRow > 1) {
                            MenuScreen.selectedRow = 0;
                        }
                        MenuScreen.selectedCol++;
                        if (MenuScreen.selectedCol > 1) {
                            MenuScreen.selectedCol = 0;
                        }
                        this.menu.scrollOffset = 0;
                        this.menu.scrollStep = 2;
                        return;
                    } else if (currentScreen == 11) {
                        this.menu.scrollDown(currentScreen);
                        MenuScreen.rightSlot++;
                        if (MenuScreen.rightSlot > 6) {
                            MenuScreen.rightSlot = 0;
                        }
                        MenuScreen.selectedRow++;
                        if (MenuScreen.selectedRow > 6) {
                            MenuScreen.selectedRow = 0;
                        }
                        MenuScreen.selectedCol++;
                        if (MenuScreen.selectedCol > 6) {
                            MenuScreen.selectedCol = 0;
                        }
                        this.menu.scrollOffset = 0;
                        this.menu.scrollStep = 2;
                        return;
                    }
                    this.menu.scrollDown(currentScreen);
                    MenuScreen.selectedRow++;
                    if (MenuScreen.selectedRow > 5) {
                        MenuScreen.selectedRow = 0;
                    }
                    MenuScreen.selectedCol++;
                    if (MenuScreen.selectedCol > 5) {
                        MenuScreen.selectedCol = 0;
                    }
                    this.menu.scrollOffset = 0;
                    this.menu.scrollStep = 2;
                    return;
                }
                return;
            case 6:
            case 24:
                if (currentScreen == 2 || currentScreen == 3) {
                    this.gameUi.textView.setAnimated(false);
                    return;
                }
                return;
            case 8:
            case 21:
                // Keys 8 and 21 do not select on screens 4, 9 and 15, whose text showScreen sizes
                // as a centred box; key 27 selects on every screen.
                if (currentScreen != 9 && currentScreen != 4 && currentScreen != 15) {
                    handleSelect();
                    return;
                }
                return;
            case 27:
                handleSelect();
                return;
            case 29:
                advanceScreen();
                return;
            default:
                return;
        }
    }

    /**
     * If scores changed, screen 0 is shown first and the flag cleared. currentScreen is then 0, so
     * the alternate action below is looked up for screen 0 rather than for the screen that was
     * showing. Without an alternate action, screen 0 moves to screen 4 and any other screen stays
     * where it is.
     */
    void advanceScreen() {
        if (TournamentScreen.scoresChanged) {
            showScreen(0, false);
            TournamentScreen.scoresChanged = false;
        }
        if (this.menu.hasAltAction(currentScreen)) {
            showScreen(this.menu.getAltAction(currentScreen), false);
        } else if (currentScreen == 0) {
            showScreen(4, false);
        }
    }

    /**
     * Takes the published pendingSelection as the menu's selection, runs the effect for the
     * current screen, and then, if the menu has an action for currentScreen, shows that screen.
     * Case 4 sets currentScreen to 0 and the match-starting cases call changeState first, so the
     * final action check sees the screen as it stands after the switch.
     */
    void handleSelect() {
        this.menu.menus[currentScreen].selected = (byte) SaveStore.pendingSelection;
        switch (currentScreen) {
            case 0:
                // Items whose action id is -1 or -2 are skipped; the play entries carry -1 and are
                // handled by onFire.
                if (this.menu.items[this.menu.menus[currentScreen].selected].actionId != -1
                        && this.menu.items[this.menu.menus[currentScreen].selected].actionId != -2) {
                    switch (this.menu.items[this.menu.menus[currentScreen].selected].textId) {
                        // sound toggle item
                        case 10:
                            MenuScreen.itemIcons[2] = MenuScreen.soundOffIcon;
                            GameState.toggleId = 11;
                            SaveStore.soundOn = false;
                            this.gameUi.clearView();
                            break;
                        case 11:
                            MenuScreen.itemIcons[2] = MenuScreen.soundOnIcon;
                            GameState.toggleId = 10;
                            SaveStore.soundOn = true;
                            this.gameUi.setMusic((byte) 3);
                            break;
                        case 18:
                            TournamentScreen.scoresChanged = false;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Returns to screen 0 with selection 0 before SaveStore.destroy(), so the action check
            // after the switch is made for screen 0.
            case 4:
                currentScreen = 0;
                GameState.savedSelection = 0;
                SaveStore.destroy();
                break;
            // Saves and reloads the tournament records, then starts play with the intro, at screen
            // mode 10 and game mode 0.
            case 9:
                GameState.tournament.saveRecords();
                GameState.tournament.loadRecords();
                GameState.showIntro = true;
                GameState.screenMode = 10;
                GameState.gameMode = 0;
                this.menu.clearView();
                this.gameUi.clearView();
                changeState(2, true);
                break;
            case 10:
                // Scores are zeroed only for a fresh start at matchType 0 with no save.
                if (!GameState.hasSave && GameState.matchType == 0) {
                    GameState.scoreC = 0;
                    GameState.scoreB = 0;
                    GameState.scoreA = 0;
                }
                GameState.removedIndex = MenuScreen.leftSlot;
                GameState.lastSelection = MenuScreen.leftSlot;
                GameState.soundEngine.setValue(0, GameState.removedIndex);
                GameState.playerTeam = GameState.removedIndex;
                // A tournament starts here; a quick match goes on to the opponent (screen 11).
                if (GameState.matchType == 0) {
                    // With two entries the opponent is the other one: removedIndex 0 gives
                    // teamIndex 1 and 1 gives 0; any other value leaves teamIndex as it was.
                    if (GameState.removedIndex == 0) {
                        GameState.teamIndex = 1;
                    } else if (GameState.removedIndex == 1) {
                        GameState.teamIndex = 0;
                    }
                    GameState.soundEngine.setValue(1, GameState.teamIndex);
                    GameState.opponentTeam = GameState.teamIndex;
                    GameState.tournament.reset();
                    GameState.gameMode = 0;
                    // fastMode chooses screen mode 15 without the intro, otherwise 10 with it;
                    // screens 11 and 14 make the same choice.
                    if (GameState.fastMode) {
                        GameState.screenMode = 15;
                        GameState.showIntro = false;
                    } else {
                        GameState.screenMode = 10;
                        GameState.showIntro = true;
                    }
                    this.menu.clearView();
                    this.gameUi.clearView();
                    // A match started from screen 10 or 11 always gets timeLimit 5 and speed 40,
                    // whatever teamRecord.mode holds.
                    GameState.timeLimit = 5;
                    GameState.speed = 40;
                    changeState(2, true);
                    clearOpponentLists();
                }
                break;
            case 11:
                if (currentScreen == 11) {
                    // rightSlot indexes the shortened list, and menu.indices maps it back to the
                    // source index.
                    GameState.teamIndex = this.menu.indices[MenuScreen.rightSlot];
                    // Example: with removedIndex 1 and rightSlot 1, indices[1] is 2, so source
                    // entry 2 becomes both teamIndex and opponentTeam.
                    GameState.soundEngine.setValue(1, GameState.teamIndex);
                    GameState.opponentTeam = GameState.teamIndex;
                }
                GameState.gameMode = 1;
                if (GameState.fastMode) {
                    GameState.screenMode = 15;
                    GameState.showIntro = false;
                } else {
                    GameState.screenMode = 10;
                    GameState.showIntro = true;
                }
                this.menu.clearView();
                this.gameUi.clearView();
                GameState.timeLimit = 5;
                GameState.speed = 40;
                changeState(2, true);
                clearOpponentLists();
                break;
            case 12:
                // applySelection runs only on the first selection on this screen, because
                // teamsLoaded stays true afterwards; the time limit is recomputed from the mode
                // every time.
                if (!GameState.teamsLoaded) {
                    applySelection();
                }
                GameState.teamsLoaded = true;
                updateDifficulty();
                break;
            case 14:
                // Game mode is 0 for matchType 0 and 2 for any other value. Unlike screens 10 and
                // 11, the time limit here comes from teamRecord.mode, and speed is not set.
                GameState.gameMode = GameState.matchType == 0 ? 0 : 2;
                if (GameState.fastMode) {
                    GameState.screenMode = 15;
                    GameState.showIntro = false;
                } else {
                    GameState.screenMode = 10;
                    GameState.showIntro = true;
                }
                this.menu.clearView();
                this.gameUi.clearView();
                updateDifficulty();
                changeState(2, true);
                break;
            case 15:
                // MenuTask runs on its own thread, so handleSelect goes on to the action check
                // without waiting for it.
                new Thread(new MenuTask(this)).start();
                break;
        }
        if (this.menu.hasAction(currentScreen)) {
            int action = this.menu.getAction(currentScreen);
            // Staying on the same screen skips the reset of that screen's menu.
            boolean resetNeeded = action != currentScreen;
            showScreen(action, resetNeeded);
        }
    }

    /**
     * entryNames must be non-null. menu.indices and both side image arrays must be at least as
     * long as entryNames. Names become a single space.
     */
    public void clearOpponentLists() {
        for (int i = 0; i < GameState.entryNames.length; i++) {
            // The null test sits inside the loop, so when sideTeamImages is null nothing is
            // cleared, names included.
            if (MenuScreen.sideTeamImages != null) {
                System.out.println("clear data");
                GameState.entryNames[i] = " ";
                this.menu.indices[i] = 0;
                MenuScreen.sideTeamImages[i] = null;
                MenuScreen.sideTeamImagesSmall[i] = null;
            }
        }
    }

    /**
     * Publishes the selection of the page on show: SaveStore.pendingSelection, the item a select
     * acts on (handleSelect and onFire read it), and on the home screen which of the two play
     * choices is highlighted.
     */
    private void publishSelection() {
        // Returns without writing while menu is absent, so the SaveStore fields keep their last
        // values between onSuspend(false) and onResume(false).
        if (this.menu == null || this.menu.menus == null) {
            return;
        }
        int selected = this.menu.menus[currentScreen].selected;
        SaveStore.pendingSelection = selected;
        // On screen 0, items 0 and 1 have text ids 13 and 84, so selected < 2 means one of those
        // two.
        SaveStore.highlightMenu = currentScreen == 0 && selected < 2;
        SaveStore.highlightedOption = selected;
    }

    /**
     * Returns the key code a touch at x, y stands for on the screen on show, with what it touched
     * made the selection (MenuScreen.keyForTouch); 0 when it touched nothing of the menu's own.
     * The canvas asks this after its soft keys and plays the key it returns.
     */
    public int touchKey(int x, int y) {
        if (this.menu == null || this.menu.menus == null) {
            return 0;
        }
        // keyForTouch runs before publishSelection so that the selection it sets is the one copied
        // into pendingSelection, which handleSelect reads if the returned key selects.
        int key = this.menu.keyForTouch(currentScreen, x, y);
        publishSelection();
        return key;
    }

    @Override
    public void onFire(int key) {
        publishSelection();
        // lastScreen is written at the end of paint, so this tests the screen drawn most recently,
        // not currentScreen. After a key moves to another screen and before the next paint, a fire
        // still acts as on screen 0.
        if (GameState.lastScreen == 0) {
            // pendingSelection was just refreshed from this same selection, so this writes the
            // menu's selection back, narrowed to a byte.
            this.menu.menus[currentScreen].selected = (byte) SaveStore.pendingSelection;
            switch (this.menu.items[this.menu.menus[currentScreen].selected].textId) {
                case -2:
                case -1:
                    return;
                case 13:
                    // Inside case 13 this test is always true, so matchType becomes 0.
                    if (this.menu.items[this.menu.menus[currentScreen].selected].textId == 13) {
                        GameState.matchType = 0;
                    } else {
                        GameState.matchType = 1;
                    }
                    // A save is offered only at matchType 0. Otherwise screen 10 opens.
                    if (GameState.hasSave && GameState.matchType == 0) {
                        showScreen(9, true);
                        this.gameUi.clearView();
                        return;
                    } else {
                        showScreen(10, true);
                        return;
                    }
                case 84:
                    // Inside case 84 this test is always false, so matchType becomes 1.
                    if (this.menu.items[this.menu.menus[currentScreen].selected].textId == 13) {
                        GameState.matchType = 0;
                    } else {
                        GameState.matchType = 1;
                    }
                    if (GameState.hasSave && GameState.matchType == 0) {
                        showScreen(9, true);
                        this.gameUi.clearView();
                        return;
                    } else {
                        showScreen(10, true);
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
