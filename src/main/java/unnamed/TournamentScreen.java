package unnamed;

import main.GameMIDlet;

/**
 * Score table and name entry screen. It keeps one table of entryCount slots and saves it, followed
 * by the game progress, in record 1.
 */
public class TournamentScreen extends Screen {
	public long newScore = 0;
	public String nameInput = "";
	public static int entryCount = 1;
	public static int maxNameLength = 5;
	int prevNameLength = 0;
	String[] defaultNames = new String[] { "player 1", "Player 2", "player 3", "Player 4", "player 5", "Player 6",
		"player 7", "Player 8", "player 9", "Player 10" };
	private long lastBlinkTime;
	public static boolean scoresChanged = false;
	int selectedIndex = 0;
	int rowCount = 2;
	public GameImage keypadImage;
	public GameImage keyHighlightImage;
	ScreenManager screenManager;
	private SaveStore saveStore;
	private TeamRecord[][] entries;
	GameState gameState;

	public TournamentScreen(SaveStore store, GameState gameState) {
		super(store);
		// entryCount is static, so each new screen sets it for every instance: 10 slots above 250
		// pixels of height, otherwise 5. The record holds exactly entryCount slots, so it must be
		// read with the count it was written with.
		if (GameState.screenHeight > 250) {
			entryCount = 10;
		} else {
			entryCount = 5;
		}

		this.saveStore = store;
		// Only table 0 exists; the loops over record < 1 in loading and saving depend on this.
		entries = new TeamRecord[1][entryCount];
		this.gameState = gameState;

		// readGameState() reads into GameState.tournament, which is this screen; it is set here
		// because the caller can only assign it after the constructor has returned.
		GameState.tournament = this;
		loadRecords();
	}

	// Reads the tournament and game progress stored after the score table.
	private void readGameState() {
		// Every field must be read in the same order and width as writeGameState() writes it; one
		// mismatch shifts every later field. roundCount is applied with setRound right after it is
		// read.
		GameState.tournament.roundCount = SaveStore.readInt();
		GameState.tournament.setRound(GameState.tournament.roundCount);
		GameState.bestScore = SaveStore.readByte();
		GameState.bestTime = SaveStore.readByte();
		GameState.bestRound = SaveStore.readInt();
		GameState.lastScore = SaveStore.readInt();
		GameState.lastRound = SaveStore.readInt();
		GameState.tournament.groupCount = SaveStore.readInt();

		GameState.tournament.noOfTeams = SaveStore.readInt();
		GameState.tournament.mode = SaveStore.readInt();
		GameState.lives = SaveStore.readInt();
		GameState.coins = SaveStore.readInt();
		GameState.bonusPoints = SaveStore.readInt();
		GameState.extraPoints = SaveStore.readInt();
		// Slots are read from the last index down, matching the write loop, so each value returns
		// to its own index.
		for (int i = GameState.slots.length - 1; i >= 0; i--) {
			GameState.slots[i] = SaveStore.readByte();
		}
		// rev counts up from 0, so the scores go through in index order.
		for (int i = GameState.tournament.scoresA.length - 1; i >= 0; i--) {
			int rev = GameState.tournament.scoresA.length - 1 - i;
			GameState.tournament.scoresA[rev] = SaveStore.readInt();
		}
		for (int i = GameState.tournament.scoresB.length - 1; i >= 0; i--) {
			int rev = GameState.tournament.scoresB.length - 1 - i;
			GameState.tournament.scoresB[rev] = SaveStore.readInt();
		}
		// groupCount was just read, so this test uses the saved value; the loop still reads one
		// entry per element of groups, as the writer writes.
		if (GameState.tournament.groups != null && GameState.tournament.groupCount > 0) {
			for (int i = GameState.tournament.groups.length - 1; i >= 0; i--) {
				int rev = GameState.tournament.groups.length - 1 - i;
				GameState.tournament.groups[rev].groupStart = SaveStore.readInt();
				GameState.tournament.groups[rev].groupEnd = SaveStore.readInt();
				GameState.tournament.groups[rev].groupName = SaveStore.readString();
			}
		}

		if (GameState.tournament.teams != null && GameState.tournament.noOfTeams > 0) {
			for (int i = GameState.tournament.teams.length - 1; i >= 0; i--) {
				int rev = GameState.tournament.teams.length - 1 - i;
				GameState.tournament.teams[rev].teamId = SaveStore.readInt();
				GameState.tournament.teams[rev].teamName = SaveStore.readString();
				GameState.tournament.teams[rev].wins = SaveStore.readInt();
				GameState.tournament.teams[rev].losses = SaveStore.readInt();
				GameState.tournament.teams[rev].draws = SaveStore.readInt();
				GameState.tournament.teams[rev].pointsFor = SaveStore.readInt();
				GameState.tournament.teams[rev].pointsAgainst = SaveStore.readInt();
				GameState.tournament.teams[rev].points = SaveStore.readInt();
				GameState.tournament.teams[rev].rank = SaveStore.readInt();
				System.out.println(GameState.tournament.teams[rev].teamName + " load tournament.noOfTeams : " + GameState.tournament.noOfTeams);

			}
		}
		// The version byte is last in the record.
		GameState.version = SaveStore.readByte();
	}

	// Writes the tournament and game progress in the order readGameState() reads it.
	private void writeGameState() {
		SaveStore.writeInt(GameState.tournament.roundCount);
		SaveStore.writeByte(GameState.bestScore);
		SaveStore.writeByte(GameState.bestTime);
		SaveStore.writeInt(GameState.bestRound);
		SaveStore.writeInt(GameState.lastScore);
		SaveStore.writeInt(GameState.lastRound);
		SaveStore.writeInt(GameState.tournament.groupCount);
		SaveStore.writeInt(GameState.tournament.noOfTeams);
		SaveStore.writeInt(GameState.tournament.mode);
		SaveStore.writeInt(GameState.lives);
		SaveStore.writeInt(GameState.coins);
		SaveStore.writeInt(GameState.bonusPoints);
		SaveStore.writeInt(GameState.extraPoints);
		for (int i = GameState.slots.length - 1; i >= 0; i--) {
			SaveStore.writeByte(GameState.slots[i]);

		}
		for (int i = GameState.tournament.scoresA.length - 1; i >= 0; i--) {
			int rev = GameState.tournament.scoresA.length - 1 - i;
			SaveStore.writeInt(GameState.tournament.scoresA[rev]);
		}
		for (int i = GameState.tournament.scoresB.length - 1; i >= 0; i--) {
			int rev = GameState.tournament.scoresB.length - 1 - i;
			SaveStore.writeInt(GameState.tournament.scoresB[rev]);
		}

		// Same conditions as the reader; if they differ at load time, groups and teams are skipped
		// and the fields after them are misread.
		if (GameState.tournament.groups != null && GameState.tournament.groupCount > 0) {
			for (int i = GameState.tournament.groups.length - 1; i >= 0; i--) {
				int rev = GameState.tournament.groups.length - 1 - i;
				SaveStore.writeInt(GameState.tournament.groups[rev].groupStart);
				SaveStore.writeInt(GameState.tournament.groups[rev].groupEnd);
				SaveStore.writeString(GameState.tournament.groups[rev].groupName);
			}
		}

		if (GameState.tournament.teams != null && GameState.tournament.noOfTeams > 0) {
			System.out.println(" save tournament.noOfTeams : " + GameState.tournament.noOfTeams);
			for (int i = GameState.tournament.teams.length - 1; i >= 0; i--) {
				int rev = GameState.tournament.teams.length - 1 - i;
				SaveStore.writeInt(GameState.tournament.teams[rev].teamId);
				SaveStore.writeString(GameState.tournament.teams[rev].teamName);
				SaveStore.writeInt(GameState.tournament.teams[rev].wins);
				SaveStore.writeInt(GameState.tournament.teams[rev].losses);
				SaveStore.writeInt(GameState.tournament.teams[rev].draws);
				SaveStore.writeInt(GameState.tournament.teams[rev].pointsFor);
				SaveStore.writeInt(GameState.tournament.teams[rev].pointsAgainst);
				SaveStore.writeInt(GameState.tournament.teams[rev].points);
				SaveStore.writeInt(GameState.tournament.teams[rev].rank);
			}
		}
		SaveStore.writeByte(GameState.version);
	}

	/**
	 * Fills the first empty slot with the given name and score. When every slot is taken, the last
	 * slot only takes them if the score is higher, e.g. 300 replaces 120, and sorting then moves it
	 * up. Either way the table is sorted and saved.
	 */
	public void addEntry(String name, long score, int team) {
		boolean added = false;
		for (int i = 0; i < entries[team].length; i++) {
			if (entries[team][i] != null) {
				if (i == entries[team].length - 1) {
					if (entries[team][i].score < score) {
						entries[team][i].name = name;
						entries[team][i].score = score;
					}
					Session.nextScreen = 6;
					GameState.pendingAction = 0;
					screenManager.showScreen(1, true);
					scoresChanged = true;
					added = true;
				}
			} else {
				entries[team][i] = new TeamRecord();
				entries[team][i].name = name;
				entries[team][i].score = score;
				Session.nextScreen = 6;
				GameState.pendingAction = 0;
				screenManager.showScreen(1, true);
				scoresChanged = true;
				added = true;
				break;
			}
		}
		sortEntries(false, team);
		if (added) {
			saveRecords();
		}
	}

	/**
	 * True when a new score of this size would enter the table: a slot is free or the lowest
	 * score is below it. Zero never enters.
	 */
	public boolean qualifies(long score) {
		TeamRecord[] table = entries[GameState.currentTeam];
		TeamRecord last = table[table.length - 1];
		return score > 0 && (last == null || last.score < score);
	}

	/**
	 * The best line of the table, or null while it is empty; the table is kept sorted.
	 */
	public TeamRecord bestEntry() {
		return entries[GameState.currentTeam][0];
	}

	/**
	 * Opens the name entry for a new score: an empty name, the cursor showing, no key touched.
	 * The match calls this before showing the new-score message (state 16).
	 */
	public void startEntry(long score) {
		newScore = score;
		nameInput = "";
		prevNameLength = 0;
		setText("");
		cursorVisible = true;
		lastBlinkTime = System.currentTimeMillis();
		SaveStore.touchActive = false;
	}

	/**
	 * Exchange sort: reverse false puts high scores first, true puts low scores first. Null slots
	 * never swap, so they stay where they are.
	 */
	public void sortEntries(boolean reverse, int record) {
		if (!reverse) {
			for (int i = 0; i < entries[record].length; i++) {
				for (int j = i + 1; j < entries[record].length; j++) {
					if (entries[record][i] != null && entries[record][j] != null &&
							entries[record][i].score < entries[record][j].score) {
						TeamRecord swap = entries[record][i];
						entries[record][i] = entries[record][j];
						entries[record][j] = swap;
					}
				}
			}
		} else {
			for (int i = 0; i < entries[record].length; i++) {
				int j = i + 1;
				while (j < entries[record].length) {
					if (entries[record][i] != null && entries[record][j] != null &&
							entries[record][i].score > entries[record][j].score) {
						TeamRecord swap = entries[record][i];
						entries[record][i] = entries[record][j];
						entries[record][j] = swap;
					}
					j++;
				}
			}
		}
	}

	public void loadRecords() {
		// Reading starts at offset 0 of record 1. Layout: short savedTeams, two longs, entryCount
		// name and score pairs, then the game state.
		SaveStore.readOffset = 0;
		SaveStore.recordStream = saveStore.openRecord(1);
		if (SaveStore.recordStream != null) {
			GameState.savedTeams = SaveStore.readShort();
			GameState.startTime = SaveStore.readLong();
			GameState.elapsedTime = SaveStore.readLong();

			for (int record = 0; record < 1; record++) {
				for (int i = 0; i < entries[record].length; i++) {
					String name = SaveStore.readString();
					// The score is read even for an empty name so the following pairs stay
					// aligned.
					long score = SaveStore.readLong();
					// An empty name marks an empty slot; a slot already filled in memory is kept
					// and not overwritten.
					if (!name.equals("")) {
						if (entries[record][i] == null) {
							entries[record][i] = new TeamRecord();
							entries[record][i].name = name;
							entries[record][i].score = score;
						}
					}
				}
			}
			readGameState();

		} else {
			System.out.println("Unable to load");
			// With no record, entries already in memory are reset rather than removed.
			for (int r = 0; r < 1; r++) {
				for (int i = 0; i < entries[GameState.currentTeam].length; i++) {
					if (entries[r][i] != null) {
						entries[r][i].reset();
					}
				}
			}
		}
	}

	public void resetTimer() {
		GameState.elapsedTime = 0L;
	}

	public void saveRecords() {
		SaveStore.writeOffset = 0;
		// Each save starts a fresh 2436-byte buffer from offset 0.
		SaveStore.writeBuffer = new byte[2436];
		SaveStore.writeShort(GameState.savedTeams);
		SaveStore.writeLong(GameState.startTime);
		SaveStore.writeLong(GameState.elapsedTime);
		for (int record = 0; record < 1; record++) {
			for (int i = 0; i < entries[record].length; i++) {
				if (entries[record][i] != null) {
					SaveStore.writeString(entries[record][i].name);
					SaveStore.writeLong(entries[record][i].score);
				} else {
					SaveStore.writeString("");
					SaveStore.writeLong(0L);
				}
			}
		}
		// Game state follows the table, in the order loadRecords() reads it.
		writeGameState();
		saveStore.writeRecord(1, SaveStore.writeBuffer);
	}

	public void paintEntries(Graphics graphics, int stateMode) {
		if (stateMode == 6 || stateMode == 7) {
			graphics.drawImage(MenuScreen.headerImage, GameState.screenWidth >> 1, 0, 17);
			graphics.drawImage(MenuScreen.panelImage, (GameState.screenWidth >> 1), Layout.panelY, 17);
		}

		int centerX = GameState.screenWidth >> 1;
		int centerY = GameState.screenHeight >> 1;
		String title = null;
		SaveStore.font.setFont(SaveStore.fontId);
		int titleHeight = SaveStore.font.getHeight();
		SaveStore.font.setFont(SaveStore.fontId);
		int col1Height = SaveStore.font.getHeight();
		int col1Width = SaveStore.font.stringWidth("               ");
		int col2Width = SaveStore.font.stringWidth("names");
		int col3Width = SaveStore.font.stringWidth("99999");
		int totalRowWidth = col1Width + col2Width + col3Width;
		// First row sits below the title and the header line: with titleHeight 12 and col1Height
		// 12, rowsY = 40 + 12 + 24 = 76, and row i is at 76 + 12 * i.
		int rowsY = 40 + titleHeight + (col1Height << 1);
		// Subtraction binds before the shift, so this is (screenWidth - totalRowWidth) / 2,
		// centring the row; the same form recurs for other centred positions below.
		int rowX = GameState.screenWidth - totalRowWidth >> 1;
		int titleIndex;
		// Text 46 is the title when a server is enabled with a non-empty URL, 40 otherwise.
		if (GameMIDlet.serverEnabled.equals("true") && GameMIDlet.serverUrl != null && !GameMIDlet.serverUrl.equals("")) {
			titleIndex = 46;
		} else {
			titleIndex = 40;
		}

		if (stateMode == 6 && saveStore.gameMode.getMode() == 1 || stateMode == 8 &&
				saveStore.gameMode.getMode() == 2) {
			if (stateMode == 6 && saveStore.gameMode.getMode() == 1) {
				title = saveStore.getText(titleIndex);
			} else {
				title = saveStore.getText(titleIndex);
			}
		} else if (stateMode == 7 && saveStore.gameMode.getMode() == 1 || stateMode == 9 &&
				saveStore.gameMode.getMode() == 2) {
			// Modes 7 and 9 use text 49.
			title = saveStore.getText(49);
		}
		SaveStore.font.setFont(SaveStore.fontId);
		SaveStore.font.drawString(graphics, title, GameState.screenWidth >> 1, 23, 17);

		SaveStore.font.setFont(SaveStore.fontId);
		String drawNameHdr = saveStore.getText(36);
		int nameHdrLen = SaveStore.font.stringWidth(drawNameHdr);
		String drawScoreHdr = saveStore.getText(43);
		int scoreHdrLen = SaveStore.font.stringWidth(drawScoreHdr);
		int nameHdrX = rowX + (col2Width - nameHdrLen >> 1);
		SaveStore.font.drawString(graphics, drawNameHdr, nameHdrX, (40 + titleHeight) + col1Height, 20);
		SaveStore.font.drawString(graphics, drawScoreHdr, rowX + col2Width + col1Width + (col3Width - scoreHdrLen >> 1), (40 + titleHeight) + col1Height, 20);
		// Modes 6 and 8 need a first table slot, modes 7 and 9 need at least one roster player;
		// otherwise one of the message branches below is drawn.
		if ((stateMode != 6 && stateMode != 8 || entries[GameState.currentTeam][0] != null) &&
				(stateMode != 7 && stateMode != 9 || gameState.roster.playerCount != 0)) {
			if (stateMode == 6 && saveStore.gameMode.getMode() == 1 || stateMode == 8 && saveStore.gameMode.getMode() == 2) {
				for (int i = 0; i < entries[GameState.currentTeam].length; i++) {
					if (entries[GameState.currentTeam][i] != null) {
						SaveStore.font.setFont(SaveStore.fontId);
						// The name is centred under its header; the score is right-aligned to the
						// row's right edge.
						SaveStore.font.drawString(graphics, entries[GameState.currentTeam][i].name, nameHdrX + (nameHdrLen >> 1), rowsY + (col1Height * i), 17);
						int rowScoreX = rowX + totalRowWidth - SaveStore.font.stringWidth("" + entries[GameState.currentTeam][i].score);
						SaveStore.font.drawString(graphics, "" + entries[GameState.currentTeam][i].score, rowScoreX, rowsY + (col1Height * i), 20);
					}
				}
				if (stateMode == 8) {
					gameState.drawSoftKeys(-1, 7, graphics, false);
					return;
				}
				if (stateMode == 6) {
					if (scoresChanged) {
						gameState.drawSoftKeys(-1, 7, graphics, false);
						return;
					}
					gameState.drawSoftKeys(-1, 1, graphics, false);
				}
				return;
			}
			if (stateMode == 7 && saveStore.gameMode.getMode() == 1 || stateMode == 9 && saveStore.gameMode.getMode() == 2) {
				if (Settings.message.equals("YES")) {
					for (int i = 0; i < gameState.roster.players.length; i++) {
						// Only players below playerCount are drawn, each at the row of its array
						// index.
						if (gameState.roster.players[i] != null && i < gameState.roster.playerCount) {
							SaveStore.font.setFont(SaveStore.fontId);
							SaveStore.font.drawString(graphics, gameState.roster.players[i].name, rowX, rowsY + (col1Height * i), 20);
							int rowScoreX = rowX + totalRowWidth - SaveStore.font.stringWidth("" + gameState.roster.players[i].score);
							SaveStore.font.drawString(graphics, "" + gameState.roster.players[i].score, rowScoreX, rowsY + (col1Height * i), 20);
						}
					}
					if (stateMode == 9) {
						gameState.drawSoftKeys(-1, 7, graphics, false);
						return;
					}
					if (stateMode == 7) {
						gameState.drawSoftKeys(-1, 1, graphics, false);
					}
					return;
				}
				SaveStore.font.setFont(SaveStore.fontId);
				SaveStore.font.drawString(graphics, Settings.message, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 17);
				if (stateMode == 9) {
					gameState.drawSoftKeys(-1, 7, graphics, false);
				} else if (stateMode == 7) {
					gameState.drawSoftKeys(-1, 1, graphics, false);
				}
			}

		} else if (Settings.message.equals("YES") && (stateMode == 7 || stateMode == 9) || stateMode == 6 || stateMode == 8) {
			SaveStore.font.setFont(SaveStore.fontId);
			SaveStore.font.getHeight();
			String errorMessage = SaveStore.strings.getString(41);
			SaveStore.font.drawString(graphics, errorMessage, centerX, centerY, 17);
			if (stateMode != 6 && stateMode != 7) {
				gameState.drawSoftKeys(7, -1, graphics, false);
			} else if (scoresChanged) {
				gameState.drawSoftKeys(-1, 7, graphics, false);
			} else {
				gameState.drawSoftKeys(-1, 1, graphics, false);
			}

		} else {
			SaveStore.font.setFont(SaveStore.fontId);
			SaveStore.textBox.layoutText(SaveStore.font, Settings.message, GameState.screenWidth);
			int boxTextWidth = SaveStore.textBox.getTextWidth();
			int boxTextHeight = SaveStore.textBox.getLineCount() * SaveStore.textBox.getLineHeight();
			SaveStore.textBox.drawText(graphics, GameState.screenWidth - boxTextWidth >> 1, GameState.screenHeight - boxTextHeight >> 1, 17);
			if (stateMode != 6 && stateMode != 7) {
				gameState.drawSoftKeys(-1, 7, graphics, false);
			} else {
				gameState.drawSoftKeys(-1, 1, graphics, false);
			}
		}
	}

	public void paintScreen(Graphics graphics) {
		paintNameInput(graphics);
	}

	public void paintNameInput(Graphics graphics) {
		int totalHeight = (GameState.gapLarge << 1) + GameState.gapSmall + GameState.gapSmall + (GameState.gapSmall << 1) +
				MenuScreen.contentX * 6;
		int startY = (GameState.screenHeight - totalHeight >> 1);
		int y = 15;
		String scoreLabel = SaveStore.strings.getString(37);
		String scoreText = "" + newScore;
		String nameLabel = SaveStore.strings.getString(38);
		String typedName = this.nameInput;
		String namePrompt = SaveStore.strings.getString(32);
		// Lines stack from y = 15: with contentX 10, gapLarge 8 and gapSmall 4 this gives y1 25,
		// y2 33, y3 61, y4 89 and y5 110.
		int y1 = y + MenuScreen.contentX;
		int  y2 = y1 + GameState.gapLarge;
		int y3 = y2 + (MenuScreen.contentX << 1) + GameState.gapLarge;
		int y4 = y3 + (MenuScreen.contentX << 1) + GameState.gapLarge;
		int y5 = y4 + MenuScreen.contentX + GameState.gapSmall + 7;

		SaveStore.font.setFont(SaveStore.fontId);
		// The typed name is centred by its own width so the cursor can be drawn at its end.
		int typedNameX = GameState.screenWidth - SaveStore.font.stringWidth(typedName) >> 1;

		SaveStore.font.setFont(SaveStore.fontId);
		SaveStore.font.drawString(graphics, scoreLabel, GameState.screenWidth >> 1, y1, 17);

		SaveStore.font.setFont(SaveStore.fontId);
		SaveStore.font.drawString(graphics, scoreText, GameState.screenWidth >> 1, y2, 17);

		SaveStore.font.setFont(SaveStore.fontId);
		SaveStore.font.drawString(graphics, nameLabel, GameState.screenWidth >> 1, y3, 17);

		SaveStore.font.setFont(SaveStore.fontId);
		SaveStore.font.drawString(graphics, typedName, typedNameX, y4, 20);

		SaveStore.font.drawString(graphics, namePrompt, GameState.screenWidth >> 1, y5, 17);
		// cursorVisible is toggled in update().
		if (cursorVisible) {
			graphics.setColor(0xFFFFFF);
			int cursorWidth = SaveStore.font.stringWidth(this.nameInput);
			SaveStore.drawCursor(graphics, typedNameX + cursorWidth, y4, 2, GameState.gapSmall);
		}

		if (this.nameInput.length() > 0) {
			gameState.drawSoftKeys(5, 7, graphics, false);
		} else {
			gameState.drawSoftKeys(-1, 7, graphics, false);
		}

		// Images load on the first paint only, and the touch positions are laid out once then;
		// later layout changes do not move them.
		if (keypadImage == null) {
			keypadImage = ImageLoader.getImage(0x6C00);
			keyHighlightImage = ImageLoader.getImage(0x6C01);
			int keypadX = GameState.screenWidth - keypadImage.getWidth() >> 1;
			// Rounded up to an even x, e.g. 37 becomes 38.
			keypadX += keypadX % 2;
			int startY1 = GameState.screenHeight - y5 - GameState.gapSmall - keypadImage.getHeight();
			layoutKeypad(keypadX, startY1 + (y5 - 8) + 15);
		}
		int keypadX = GameState.screenWidth - keypadImage.getWidth() >> 1;
		graphics.drawImage(keypadImage, keypadX, GameState.screenHeight - y5 - GameState.gapSmall - (keypadImage.getHeight() >> 1) +
				(y5 - 8) + 15, 6);
		if (SaveStore.touchActive) {
			// The highlight is centred on a 45-pixel key at the touched position: an image 55 wide
			// is shifted left by 5.
			graphics.drawImage(keyHighlightImage, SaveStore.touchX[SaveStore.touchIndex] - (keyHighlightImage.getWidth() - 45 >> 1),
					SaveStore.touchY[SaveStore.touchIndex] - (keyHighlightImage.getHeight() - 45 >> 1), 20);
		}

	}

	// Fills the touch positions of the on-screen keys: three rows of four, 55 pixels apart.
	public void layoutKeypad(int start, int startY) {
		// posy is startY rounded up to even for non-negative values, e.g. 121 becomes 122.
		int posy = startY % 2;
		int key = 0;
		posy += startY;
		int x = start;
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				// The third row starts further right by width / 11 + 7.
				x = start + (keypadImage.getWidth() / 11 + 7);
			}

			for (int j = 0; j < 4; j++) {
				// Positions fill 12 consecutive entries from touchBase, row by row.
				SaveStore.touchX[SaveStore.touchBase + key] = x;
				SaveStore.touchY[SaveStore.touchBase + key] = posy;
				x += 55;
				++key;
			}
			posy += 55;
			x = start;
		}
	}

	/**
	 * Runs only while there is key input; the cursor blink below also stops without it.
	 */
	public void update() {
		if (isEntryOpen()) {
			this.nameInput = getText();
			// prevNameLength is recorded only while the text is longer than maxNameLength; when
			// the text later shrinks below that length, it is cleared and the text is set again.
			if (nameInput.length() > maxNameLength) {
				prevNameLength = nameInput.length();
			} else if (prevNameLength > nameInput.length()) {
				prevNameLength = 0;
				setText(nameInput);
			}

			if (!isActive()) {
				nameInput = takeText();
				// An empty name or one starting with a space clears the field instead of adding an
				// entry. Otherwise the trimmed name is added with newScore as its score.
				if (nameInput.equals("") || " ".equals("" + nameInput.charAt(0))) {
					setText("");
				} else {
					addEntry(nameInput.trim(), newScore, GameState.currentTeam);
				}
			}
			// The cursor hides once 500 ms have passed since the last restart, and shows again
			// with the timer restarted after 1000 ms.
			if ((System.currentTimeMillis() - lastBlinkTime > 500) && cursorVisible) {
				cursorVisible = false;
			} else if (System.currentTimeMillis() - lastBlinkTime > 1000) {
				lastBlinkTime = System.currentTimeMillis();
				cursorVisible = true;
			}
		}
	}

	// ---------------------------------------------------------------- the tournament
	// A tournament is a series of ROUNDS one-day matches between the player's team and one
	// opponent, each in a group of its own. Every result moves the points table and the rounds on;
	// after the last round the player takes the trophy with more than half of the matches won.
	// The whole of it is saved in record 1 after the score table (writeGameState/readGameState).

	/** Matches in a tournament; GameState.finalRound is the round reached after the last one. */
	static final int ROUNDS = 5;
	/** Teams in a tournament: the player's (index 0, group A) and the opponent's (group B). */
	static final int TEAMS = 2;
	private static final String[] GROUP_NAMES = {"A", "B"};

	/** The teams, in group order; the first noOfTeams are in play. */
	public TournamentTeam[] teams = new TournamentTeam[TEAMS];
	/** The groups, as ranges of teams; the first groupCount are in play. */
	public TournamentGroup[] groups = new TournamentGroup[GROUP_NAMES.length];
	/** The points table, group by group and best first; filled by getTeamCount. */
	public Standing[] standings = new Standing[TEAMS];
	public int noOfTeams;
	public int groupCount;
	/** Rounds played; setRound applies it to GameState. */
	public int roundCount;
	/** Match points of the player's side and of the opponent's, by round (2 a win, 1 a tie). */
	public int[] scoresA = new int[ROUNDS];
	public int[] scoresB = new int[ROUNDS];
	/** 0 while the early rounds are played, 1 before the last but one, 2 before the final. */
	public int stage;
	/** 1 while a tournament is under way, 0 when there is none. */
	public int mode;
	/** Ground of the coming match: 1 and 2 alternate by round (home, away); 0 before any. */
	public int pitchType;

	{
		for (int i = 0; i < TEAMS; i++) {
			teams[i] = new TournamentTeam();
			standings[i] = new Standing();
		}
		for (int i = 0; i < groups.length; i++) {
			groups[i] = new TournamentGroup();
		}
	}

	/**
	 * Saves the score table and the tournament in record 1.
	 */
	public void save() {
		saveRecords();
	}

	/**
	 * Gets ready for the match that is loading. In a tournament match (gameMode 0) a tournament
	 * under way goes on, its teams and results put back into GameState (after a restart the
	 * record is all that knows them); otherwise a new one starts between GameState.playerTeam and
	 * GameState.opponentTeam. Every match gets the ground of its round.
	 */
	public void prepare() {
		GameState.finalRound = ROUNDS;
		if (GameState.gameMode == 0) {
			if (isRunning()) {
				resume();
			} else {
				start(GameState.playerTeam, GameState.opponentTeam);
			}
		}
		pitchType = 1 + (roundCount & 1);
	}

	/**
	 * Records a tournament match of team against opponent (team ids) that earned team the given
	 * points: 2 a win, 1 a tie, 0 a loss; the opponent gets the rest of the 2. The rounds move on
	 * and the tournament is saved. A pairing that is not the tournament's starts a new one first.
	 */
	public void recordMatch(int team, int opponent, int points) {
		if (!isRunning() || teams[0].teamId != team || teams[1].teamId != opponent) {
			start(team, opponent);
		}
		points = Math.max(0, Math.min(2, points));
		teams[0].addResult(points);
		teams[1].addResult(2 - points);
		scoresA[roundCount] = points;
		scoresB[roundCount] = 2 - points;
		makeResultArrays();
		GameState.matchWon[roundCount] = points > 1;
		setRound(roundCount + 1);
		rankTeams();
		saveRecords();
	}

	/**
	 * 0 while the tournament is still open, so the points table comes next; 1 once the player's
	 * team has won more than half of the rounds, 2 once it has lost more than half. Without a
	 * tournament it is 0.
	 */
	public int getResult() {
		if (!isRunning()) {
			return 0;
		}
		int needed = ROUNDS / 2 + 1;
		if (teams[0].wins >= needed) {
			return 1;
		}
		if (teams[0].losses >= needed) {
			return 2;
		}
		return 0;
	}

	/**
	 * The number of teams on the points table. The table is brought up to date with the teams
	 * first, since reading the record fills only the teams; GameState.userTeam becomes the row of
	 * the player's team.
	 */
	public int getTeamCount() {
		rankTeams();
		int row = 0;
		for (int g = 0; g < groupCount; g++) {
			for (int rank = 1; rank <= groups[g].size(); rank++) {
				for (int i = groups[g].groupStart; i < groups[g].groupEnd; i++) {
					if (teams[i].rank == rank) {
						if (i == 0) {
							GameState.userTeam = row;
						}
						standings[row++].set(teams[i]);
					}
				}
			}
		}
		return noOfTeams;
	}

	/**
	 * Ends the tournament: no teams, groups or results are left, and nothing is left to continue.
	 */
	public void reset() {
		noOfTeams = 0;
		groupCount = 0;
		mode = 0;
		pitchType = 0;
		for (int i = 0; i < TEAMS; i++) {
			teams[i].clear(-1, "");
			standings[i].set(teams[i]);
		}
		for (int i = 0; i < groups.length; i++) {
			groups[i].set(0, 0, "");
		}
		for (int i = 0; i < ROUNDS; i++) {
			scoresA[i] = 0;
			scoresB[i] = 0;
		}
		setRound(0);
	}

	/**
	 * Sets the rounds played and what follows from them: GameState's round, matches played and
	 * final round, the stage (also the difficulty mode of the coming matches), whether there is a
	 * tournament to continue, and whether the points table has anything to show.
	 */
	public void setRound(int round) {
		roundCount = Math.max(0, Math.min(ROUNDS, round));
		GameState.round = roundCount;
		GameState.matchesPlayed = roundCount;
		GameState.finalRound = ROUNDS;
		if (roundCount >= ROUNDS - 1) {
			stage = 2;
		} else if (roundCount == ROUNDS - 2) {
			stage = 1;
		} else {
			stage = 0;
		}
		if (GameState.teamRecord != null) {
			GameState.teamRecord.mode = stage;
		}
		GameState.hasSave = roundCount > 0 && roundCount < ROUNDS;
		GameState.showPointsTable = roundCount > 0;
	}

	/** A tournament is under way and has rounds left. */
	private boolean isRunning() {
		return mode == 1 && noOfTeams == TEAMS && roundCount < ROUNDS;
	}

	/**
	 * Starts a tournament of team against opponent: both in their groups with nothing played.
	 */
	private void start(int team, int opponent) {
		reset();
		noOfTeams = TEAMS;
		teams[0].clear(team, teamName(team));
		teams[1].clear(opponent, teamName(opponent));
		groupCount = GROUP_NAMES.length;
		for (int g = 0; g < groupCount; g++) {
			groups[g].set(g * TEAMS / groupCount, (g + 1) * TEAMS / groupCount, GROUP_NAMES[g]);
		}
		mode = 1;
		resume();
	}

	/**
	 * Puts the tournament's teams and results back into GameState: the two sides, the wins and
	 * losses, and which rounds were won.
	 */
	private void resume() {
		GameState.playerTeam = teams[0].teamId;
		GameState.opponentTeam = teams[1].teamId;
		GameState.wins = teams[0].wins;
		GameState.losses = teams[0].losses;
		makeResultArrays();
		for (int i = 0; i < ROUNDS; i++) {
			boolean won = i < roundCount && scoresA[i] > scoresB[i];
			GameState.matchWon[i] = won;
			GameState.roundWon[i] = won;
		}
		setRound(roundCount);
		rankTeams();
	}

	/**
	 * Makes sure GameState has room for a result per round: matchWon for the results table and
	 * roundWon, which the match writes at its round and which needs one entry more.
	 */
	private static void makeResultArrays() {
		if (GameState.matchWon == null || GameState.matchWon.length < ROUNDS) {
			GameState.matchWon = new boolean[ROUNDS];
		}
		if (GameState.roundWon == null || GameState.roundWon.length <= ROUNDS) {
			GameState.roundWon = new boolean[ROUNDS + 1];
		}
	}

	/**
	 * Gives each team of a group in play its place in the group. A group holds one team, so that
	 * team is first.
	 */
	private void rankTeams() {
		for (int g = 0; g < groupCount; g++) {
			for (int i = groups[g].groupStart; i < groups[g].groupEnd; i++) {
				teams[i].rank = 1;
			}
		}
	}

	private static String teamName(int team) {
		if (GameState.teamNames != null && team >= 0 && team < GameState.teamNames.length
				&& GameState.teamNames[team] != null) {
			return GameState.teamNames[team];
		}
		return "Team " + (team + 1);
	}

}
