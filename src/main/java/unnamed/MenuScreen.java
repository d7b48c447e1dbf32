/*
 * Builds and draws the game's menu pages and turns key moves and touches into selections. setSize
 * allocates a shared pool of items, one MenuPage per page and a window of visible rows.
 * setSlotData packs one page's entries into that pool, and setItems then lays out the rows, touch
 * rows and scroll arrows in SaveStore. paintScreen (and drawScreen) dispatch on the page index to
 * the drawing helpers, while scrollUp, scrollDown and select move a page's selection and its
 * window. The images are static, loaded by loadImages and dropped by freeAllImages or clearView,
 * so every instance shares them and painting needs them loaded first.
 */
package unnamed;

public class MenuScreen {
	/**
	 * Pool of itemCount entries reused by every page; setSlotData overwrites it with the current
	 * page's entries, packed without gaps.
	 */
	public MenuItem[] items;
	/**
	 * Per-page state: selection, first visible row, item count, actions, title and soft keys, one
	 * entry per page index.
	 */
	public MenuPage[] menus;
	/**
	 * Window of item indices, one per drawn row; -1 marks a row past the page's last item, and
	 * drawing and touch loops stop there.
	 */
	public int[] visibleItems;
	/**
	 * Screen position of each window row, parallel to visibleItems; clearSlots sets unused ones to
	 * (-1, -1).
	 */
	public Slot[] slots;

	/**
	 * Only mode 0 is laid out by setItems and moved by scrollUp and scrollDown; setDisplayMode
	 * accepts 0 or 1.
	 */
	public int displayMode;
	/**
	 * Rows the window holds; setVisibleLimit keeps it at most 8, and setSize puts it back to
	 * maxVisible.
	 */
	public int visibleLimit;
	public int itemCount;
	public int pageCount;
	public boolean wrapScroll;

	/**
	 * Shift that turns the even row height into a row gap: 1 (half) on screens taller than 220,
	 * otherwise 2 (quarter).
	 */
	public int rowShift;
	/**
	 * Rows laid out by the last setItems; the drawing loops, keyForRow and select use it as the
	 * window's real length.
	 */
	public int visibleRowCount;
	/**
	 * Created by setSize; layoutPanel fills it, and both page drawers pin its y to 60 before
	 * drawing.
	 */
	public Bounds panelLayout;
	public static GameImage headerImage;
	public static GameImage backIcon;
	public static GameImage soundOnIcon;
	public static GameImage soundOffIcon;
	public static GameImage scoresIcon;
	public static GameImage helpIcon;
	public static GameImage startIcon;

	public static GameImage menuIconA;
	public static GameImage menuIconB;
	public static GameImage menuIconAHighlight;
	public static GameImage menuIconBHighlight;
	public static GameImage dimImageAlt;
	public static GameImage dimImage;
	public static GameImage panelImage;
	public static GameImage titleImage;
	public static GameImage footerImage;
	public static GameImage arrowLeftIcon;
	public static GameImage arrowRightIcon;
	public static GameImage bannerImage;
	public static GameImage[] flagImages;
	public static GameImage[] digitImages;
	public static GameImage[] sideTeamImages;
	public static GameImage[] digitImagesSmall;
	/** The opponent list's small team images: digitImagesSmall without the player's team. */
	public static GameImage[] sideTeamImagesSmall;
	/** Icon shown for each home item; entry 2, the sound item, follows the sound setting. */
	public static GameImage[] itemIcons = new GameImage[8];
	public static GameImage[] medalImages;
	public static GameImage[] pageDotImages;
	public GameImage pageDotOff;
	public GameImage pageDotOn;

	public GameImage tableIcon;
	public GameImage tableIconAlt;
	public static int contentX;
	public static int titleY;
	public static int titleSpan;
	public byte animFrame;
	public byte animFrameCount;
	/**
	 * Label of the selected home item, written by drawHud and read by homeKey to size the label's
	 * touch area; null until drawHud draws a label.
	 */
	String currentText;
	public int[] indices;
	/**
	 * Its y centres one line of the large font vertically; setItems uses it as the shared touch
	 * row in layoutMode 1.
	 */
	public Bounds bannerLayout;
	/** Scratch rectangle for the touch tests. */
	private final Bounds touchArea = new Bounds();

	int indexA = -1;
	int indexB = -1;
	int indexC = -1;
	int indexD = -1;

	/**
	 * Both flags are set together by updateWindow when a page has more items than maxVisible; they
	 * gate the scroll arrows' layout and touches.
	 */
	boolean hasMoreAbove;
	boolean hasMoreBelow;
	GameState gameCanvas;
	/**
	 * Static default window size; each constructor sets it back to 6 for all instances.
	 */
	public static int maxVisible = 6;
	public static int selectedCol = 0;
	public static int selectedRow = 0;
	/**
	 * Team index shown on page 10 (leftSlot) and page 11 (rightSlot).
	 */
	public static int leftSlot = 0;
	public static int rightSlot = 0;

	/**
	 * X positions of the home screen's help (0), sound (1) and scores (2) icons, shared by drawHud
	 * and homeKey.
	 */
	public static int[] iconX = {62, 8, GameState.screenWidth - 60, 115};
	/**
	 * Page animation shared by drawHud and paintScreen: direction -1 moves scrollOffset down by 50
	 * per frame until it reaches 100, direction 1 moves it up until it reaches 400, and
	 * isScrolling then drops.
	 */
	public static int scrollDirection = 0;
	public static int scrollOffset = 0;
	public static boolean isScrolling = false;
	/**
	 * Step of the last move through a team list, set by MenuScreen2 with scrollOffset: 0 after a
	 * move to the previous team, 2 after a move to the next.
	 */
	public int scrollStep;
	/** Set by clearView when the menus are left; paintScreen then draws nothing more. */
	boolean cleared;

	final String soundOffLabel = "SOUND OFF";
	final String helpLabel = "HELP";
	final String highScoresLabel = "HIGH SCORES";
	/**
	 * Taken from SaveStore.instance at construction; its scrollText and banner draw the text
	 * pages.
	 */
	SaveStore saveStore;

	public MenuScreen(GameState gameCanvas) {
		saveStore = SaveStore.instance;
		this.gameCanvas = gameCanvas;
		items = null;
		menus = null;
		visibleItems = null;
		slots = null;
		displayMode = 0;
		// maxVisible is static, so building a menu resets the window size for every instance
		// before visibleLimit copies it.
		maxVisible = 6;
		visibleLimit = maxVisible;
		wrapScroll = true;
		// Example: a height of 240 gives rowShift 1, so a 16-pixel row gets an 8-pixel gap; a
		// height of 220 gives shift 2, a 4-pixel gap.
		if (GameState.screenHeight > 220) {
			rowShift = 1;
		} else {
			rowShift = 2;
		}
		// The arrays are still null here; reset skips them and only clears visibleRowCount, so
		// setSize must run before any page is filled.
		reset();
		contentX = 4;
		bannerLayout = new Bounds();
		// The large font is selected first because getHeight reports the current font. Example:
		// height 320 and a 20-pixel font put the banner line at y 150.
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		bannerLayout.setBounds(Layout.menuX, (GameState.screenHeight - SaveStore.textRenderer.getHeight()) >> 1, 0, 0);
	}

	/**
	 * Lays out page menuIndex: refreshes its window, counts the entries not hidden (-1), caps them
	 * at visibleLimit and places each row, its touch row and the scroll arrows. updateWindow reads
	 * menus[menuIndex] before the range check, so the index must already be valid; a count outside
	 * 1..itemCount then leaves the layout as it was.
	 */
	public void setItems(int menuIndex, int[] textIds, int count) {
		updateWindow(menuIndex);
		if (menuIndex < 0 || menuIndex >= pageCount || count <= 0 || count > itemCount) {
			return;
		}
		// Row height rounded up to even so its half and quarter are whole. Example: 15 becomes 16.
		int height = GameState.rowHeight;
		if (height % 2 != 0) {
			height++;
		}
		int gap = height >> rowShift;
		int hidden = 0;
		// With null ids nothing counts as hidden, so every one of count entries takes a row.
		if (textIds != null) {
			for (int i = 0; i < count; i++) {
				if (textIds[i] == -1) {
					hidden++;
				}
			}
		}
		int visible = count - hidden;
		if (visible > visibleLimit) {
			visible = visibleLimit;
		}
		// Only mode 0 places rows; in mode 1 the slots keep the positions clearSlots left.
		switch (displayMode) {
			case 0 : {
				visibleRowCount = visible;
				// Rows are anchored at the screen's horizontal centre, where the row text is drawn
				// centred.
				int x = GameState.screenWidth >> 0;
				x = (GameState.screenWidth >> 1);
				int width = height >> 1;
				// Centres the block of rows, each counted as rowHeight plus three quarters of the
				// even height. Example: screen 320, rowHeight 16, 4 rows: 4 * 16 + 4 * 12 = 112,
				// so y = (320 - 112) / 2 = 104. A block taller than the screen starts one row from
				// the top instead.
				int y = (GameState.screenHeight - (GameState.rowHeight * visible + (((height >> 1) + (height >> 2)) * visible))) >> 1;
				if (y <= 0) {
					if (y < GameState.rowGap) {
					}
					y = GameState.rowHeight;
				}
				int bottom = GameState.screenHeight;
				byte rowHeight = GameState.rowHeight;
				byte rowGap = GameState.rowGap;
				for (int j = 0; j < visible; j++) {
					items[j].posX = x;
					items[j].posY = y;
					// Layout mode 1 touches one full-width banner line for every row; otherwise
					// each row's touch area starts a quarter of the screen in, at the row's own y.
					if (GameState.layoutMode == 1) {
						SaveStore.touchRowX = 0;
						SaveStore.touchRowY[j] = bannerLayout.y;
						SaveStore.touchRowHeight = GameState.rowHeight;
					} else {
						SaveStore.touchRowX = GameState.screenWidth >> 2;
						SaveStore.touchRowY[j] = items[j].posY;
					}
					slots[j].x = items[j].posX;
					slots[j].y = items[j].posY;
					// Row pitch is 7/4 of the even height. Example: 16 gives 8 + 4 + 16 = 28, so
					// the rows above sit at y 104, 132, 160 and 188.
					y += (height >> 1) + (height >> 2) + height;
				}
				// Without more items than the window shows, the arrow positions from loadImages
				// stay as they are.
				if (!hasMoreBelow && !hasMoreAbove) {
					return;
				}
				// Up arrow centred on row 0's x and four arrow heights above it.
				SaveStore.arrowX[SaveStore.upArrowIndex] = slots[0].x - (GameState.arrowImage.getWidth() >> 1);
				SaveStore.arrowY[SaveStore.upArrowIndex] = slots[0].y - (GameState.arrowImage.getHeight() << 2);
				SaveStore.arrowX[SaveStore.downArrowIndex] = slots[0].x - (GameState.arrowImage.getWidth() >> 1);
				// Down arrow measured from the last slot in the array. Example: slot y 188,
				// rowHeight 16, arrow height 10: 188 + 16 + 5 + 8 = 217, plus 10 gives 227.
				int TempSlotBottomY = slots[slots.length - 1].y;
				TempSlotBottomY += GameState.rowHeight + (GameState.arrowImage.getHeight() >> 1)
								   + (GameState.rowHeight >> 1);
				SaveStore.arrowY[SaveStore.downArrowIndex] = TempSlotBottomY + GameState.arrowImage.getHeight();
				break;
			}
		}
	}

	/**
	 * Loads page index into the item pool: clears the window and every item, stores title,
	 * resource and soft keys, then copies the entries that are not -1 into consecutive items with
	 * their actions. Example: text ids {5, -1, 7} fill items 0 and 1 with 5 and 7 and give the
	 * page a count of 2.
	 */
	public void setSlotData(int index, int[] textIds, int[] actionIds, int titleId, int resourceId, int count, int defaultAction, int altAction, int leftSoftKey, int rightSoftKey) {
		if (index < 0 || index >= pageCount) {
			return;
		}
		clearSlots();
		for (int i = 0; i < itemCount; i++) {
			items[i].reset();
		}
		byte[] data = (byte[]) null;
		menus[index].titleId = titleId;
		menus[index].resourceId = resourceId;
		menus[index].leftSoftKey = leftSoftKey;
		menus[index].rightSoftKey = rightSoftKey;
		// The selection is checked against the raw count, hidden entries included.
		if (menus[index].selected < 0 || menus[index].selected >= count) {
			menus[index].selected = 0;
		}
		int hidden = 0;
		if (textIds != null) {
			int c = 0;
			for (int i = 0; i < count; i++) {
				if (textIds[i] != -1) {
					items[c].textId = textIds[i];
					// Actions are read at the entry's original position i, so each stays paired
					// with its text after hidden entries are squeezed out.
					if (actionIds != null && i < actionIds.length) {
						items[c].actionId = actionIds[i];
					}
					c++;
					// Once the pool is full, the write position stays on its last item, so later
					// entries overwrite it.
					if (c >= items.length) {
						c = items.length - 1;
					}
				} else {
					hidden++;
				}
			}
		} else {
			// With no texts every item is marked -2; the drawers treat item 0 holding -2 with no
			// content as an empty page and draw no rows.
			for (int i = itemCount - 1; i >= 0; i--) {
				items[i].textId = -2;
			}
		}
		if (textIds != null) {
			// Stored as a byte, like the selection that scrolling compares against it.
			menus[index].count = (byte) (count - hidden);
		} else {
			menus[index].count = 0;
		}
		menus[index].defaultAction = (byte) defaultAction;
		menus[index].altAction = altAction;
	}

	/**
	 * Draws total dots centred in a row 20 pixels above the bottom, spaced by the lit dot's width
	 * plus 3; the dot current uses the lit image, raised so both kinds share a vertical centre.
	 * Example: width 240, dots 10 wide, total 3: 13 * 3 = 39, start (240 - 39) / 2 = 100, dots at
	 * 100, 113 and 126.
	 */
	public void drawPageDots(Graphics g, int total, int current) {
		int dotY = GameState.screenHeight - 20;
		int startX = (GameState.screenWidth - (pageDotOn.getWidth() + 3) * total) / 2;

		for (int i = 0; i < total; i++) {
			if (i != current) {
				g.drawImage(pageDotOff, startX + i * (pageDotOn.getWidth() + 3), dotY, 20); // small dot

			} else {
				g.drawImage(pageDotOn, startX + i * (pageDotOn.getWidth() + 3), dotY - ((pageDotOn.getHeight() >> 1) - (pageDotOff.getHeight() >> 1)), 20); // active dot

			}
		}
	}

	/**
	 * Page drawer for pages numbered differently from paintScreen: -1 draws nothing, 2 shows the
	 * banner and scrolling text, 5 help text, 4 and 3 the match screen's innings and results, and
	 * any other page its rows with the selection on a red bar. Every page that passes the early
	 * return ends with its soft keys.
	 */
	public void drawScreen(Graphics graphics, int panelIndex, MatchScreen matchScreen) {
		// Set before the -1 check, so panelLayout must exist (setSize) even when nothing is drawn.
		panelLayout.y = 60;
		if (panelIndex == -1) {
			return;
		} else {
			graphics.drawImage(headerImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);
			graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			if (panelIndex == 2) {
				graphics.drawImage(bannerImage, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 0x2 | 0x1);
				saveStore.scrollText.paint(graphics, panelLayout.y + 20);
			} else if (panelIndex == 5) {
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				// The subtraction binds before the shift, so y = titleY + (titleSpan - lineHeight
				// * lines) / 4. Example: span 200, 20-pixel lines, 5 lines: titleY + 25.
				SaveStore.helpText.draw(graphics, contentX + 5, titleY + (titleSpan - SaveStore.textRenderer.textHeight("A") * SaveStore.helpText.getLineCount() >> 2), 17);
			} else if (panelIndex == 4) {
				matchScreen.drawInnings(graphics);
			} else if (panelIndex == 3) {
				matchScreen.drawResults(graphics);
			} else {
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				// Publishes the page's selection to MatchScreen.selectedOption before drawing.
				MatchScreen.selectedOption = menus[panelIndex].selected;
				int rowCount = visibleRowCount;
				int loopLimit = 0;
				// An empty page (item 0 marked -2 with no content) draws no rows.
				if (items[0].textId == -2 && items[0].content == null) {
					loopLimit = 0;
				} else {
					loopLimit = rowCount;
				}
				for (int row = 0; row < loopLimit; row++) {
					// Rows end at the first empty window slot or hidden item.
					if (visibleItems[row] == -1) {
						break;
					}
					if (items[visibleItems[row]].textId == -1) {
						break;
					}
					int i = visibleItems[row];
					SaveStore.textRenderer.useFont(SaveStore.largeFont);

					if ((0 == (byte) 0)) {
						if (((items[i].textId != -2) || (items[i].content == null))
								&& (items[i].textId != -1) && (items[i].textId != -2)) {
							String text = SaveStore.strings.getString(items[i].textId);
							SaveStore.textRenderer.measure(text.toUpperCase());
							int selected = menus[panelIndex].selected;
							// The selected row gets a full-width bar from 3 pixels below its slot,
							// 8 pixels taller than the font, with the text 7 pixels below the
							// slot.
							if (i == selected) {
								graphics.setColor(0x750202);
								graphics.fillRect(0, slots[row].y + 3, GameState.screenWidth, SaveStore.textRenderer.getHeight() + 8);
							}
							SaveStore.textRenderer.drawString(graphics, text, GameState.screenWidth >> 1, slots[row].y + 7, 17);
						}
					}
				}
			}
			if (!((panelIndex == 2) || (panelIndex == 4))
					|| (panelIndex == 3)
					) {
				gameCanvas.drawSoftKeys(menus[panelIndex].leftSoftKey, menus[panelIndex].rightSoftKey,
						graphics, true);
			} else {
				gameCanvas.drawSoftKeys(menus[panelIndex].leftSoftKey, menus[panelIndex].rightSoftKey, graphics, true);
			}
			graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		}
	}

	/**
	 * Drops the four background images that loadBackground reloads; the fields are static, so
	 * every instance loses them.
	 */
	public void freeHeaderImages() {
		if (footerImage != null) {
			footerImage = null;
		}
		if (headerImage != null) {
			headerImage = null;
		}
		if (dimImage != null) {
			dimImage = null;
		}
		if (bannerImage != null) {
			bannerImage = null;
		}
	}

	/**
	 * Loads each image that is still null from ImageLoader, so repeat calls only fill gaps. Banner
	 * and header choose between two ids by whether the screen is under 800 wide, and each image
	 * array takes 8 consecutive ids. It ends by placing the scroll arrows around a large-font line
	 * centred on screen.
	 */
	public void loadImages() {
		if (soundOnIcon == null) {
			soundOnIcon = ImageLoader.getImage(19477);
		}
		if (soundOffIcon == null) {
			soundOffIcon = ImageLoader.getImage(19476);
		}
		if (backIcon == null) {
			backIcon = ImageLoader.getImage(19475);
		}
		if (helpIcon == null) {
			helpIcon = ImageLoader.getImage(19469);
		}
		if (scoresIcon == null) {
			scoresIcon = ImageLoader.getImage(19473);
		}
		if (startIcon == null) {
			startIcon = ImageLoader.getImage(19474);
		}

		if (menuIconA == null) {
			menuIconA = ImageLoader.getImage(19478);
		}
		if (menuIconAHighlight == null) {
			menuIconAHighlight = ImageLoader.getImage(54273);
		}
		if (menuIconB == null) {
			menuIconB = ImageLoader.getImage(19472);
		}
		if (menuIconBHighlight == null) {
			menuIconBHighlight = ImageLoader.getImage(54272);
		}
		if (dimImageAlt == null) {
			dimImageAlt = ImageLoader.getImage(26625);
		}
		if (arrowLeftIcon == null) {
			arrowLeftIcon = ImageLoader.getImage(19459);
		}
		if (arrowRightIcon == null) {
			arrowRightIcon = ImageLoader.getImage(26624);
		}
		if (bannerImage == null) {
			if (GameState.screenWidth < 800) {
				bannerImage = ImageLoader.getImage(20481);
			} else {
				bannerImage = ImageLoader.getImage(20482);
			}
		}
		if (titleImage == null) {
			titleImage = ImageLoader.getImage(18448);
		}
		if (arrowLeftIcon == null) {
			arrowLeftIcon = ImageLoader.getImage(19459);
		}
		if (arrowRightIcon == null) {
			arrowRightIcon = ImageLoader.getImage(26624);
		}
		if (headerImage == null) {
			if (GameState.screenWidth < 800)
				headerImage = ImageLoader.getImage(22528);
			else {
				headerImage = ImageLoader.getImage(22529);
			}
		}
		if (medalImages == null) {
			medalImages = new GameImage[8];
			for (int i = 0; i < medalImages.length; i++) {
				medalImages[i] = ImageLoader.getImage(i + 18440);
			}
		}
		if (digitImages == null) {
			digitImages = new GameImage[8];
			for (int i = 0; i < digitImages.length; i++) {
				digitImages[i] = ImageLoader.getImage(i + 18432);
			}
		}
		if (flagImages == null) {
			flagImages = new GameImage[8];
			for (int i = 0; i < flagImages.length; i++) {
				flagImages[i] = ImageLoader.getImage(i + 19457);
			}
		}
		if (dimImage == null) {
			dimImage = ImageLoader.getImage(23552);
		}
		if (panelImage == null) {
			panelImage = ImageLoader.getImage(24576);
		}
		if (footerImage == null) {
			footerImage = ImageLoader.getImage(34816);
		}
		if (digitImagesSmall == null) {
			digitImagesSmall = new GameImage[8];
			for (int i = 0; i < digitImagesSmall.length; i++) {
				digitImagesSmall[i] = ImageLoader.getImage(i + 19463);
			}
		}
		if (pageDotOff == null) {
			pageDotOff = ImageLoader.getImage(33792);
		}
		if (pageDotOn == null) {
			pageDotOn = ImageLoader.getImage(33793);
		}
		if (tableIcon == null) {
			tableIcon = ImageLoader.getImage(19470);
		}
		if (tableIconAlt == null) {
			tableIconAlt = ImageLoader.getImage(19471);
		}
		// Allocated once with 7 entries.
		if (indices == null) {
			indices = new int[7];
		}
		if (SaveStore.largeFont == null) {
			SaveStore.largeFont = ImageLoader.loadFont(5120);
		}
		// Arrows sit half a row above and one and a half rows below the centred line. Example:
		// height 320, 20-pixel font, rowHeight 16: base 150, up arrow at 142, down arrow at 150 +
		// 32 - 8 = 174.
		SaveStore.arrowX[SaveStore.upArrowIndex] = Layout.menuX;
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		SaveStore.arrowY[SaveStore.upArrowIndex] = (((GameState.screenHeight - SaveStore.textRenderer.getHeight()) >> 1)) - (GameState.rowHeight >> 1);
		SaveStore.arrowX[SaveStore.downArrowIndex] = Layout.menuX;
		SaveStore.arrowY[SaveStore.downArrowIndex] = ((((GameState.screenHeight - SaveStore.textRenderer.getHeight()) >> 1)) + (GameState.rowHeight << 1) - (GameState.rowHeight >> 1));
	}

	/**
	 * Nulls the images loadImages fills, dimImageAlt excepted, along with the page dots and table
	 * icons. Being static, they are gone for all instances, and drawing needs loadImages again.
	 */
	public void freeAllImages() {
		if (soundOnIcon != null) {
			soundOnIcon = null;
		}
		if (soundOffIcon != null) {
			soundOffIcon = null;
		}
		if (backIcon != null) {
			backIcon = null;
		}
		if (scoresIcon != null) {
			scoresIcon = null;
		}
		if (startIcon != null) {
			startIcon = null;
		}
		if (helpIcon != null) {
			helpIcon = null;
		}

		if (menuIconA != null) {
			menuIconA = null;
		}
		if (menuIconAHighlight != null) {
			menuIconAHighlight = null;
		}
		if (menuIconB != null) {
			menuIconB = null;
		}
		if (menuIconBHighlight != null) {
			menuIconBHighlight = null;
		}
		if (titleImage != null) {
			titleImage = null;
		}
		if (bannerImage != null) {
			bannerImage = null;
		}
		if (arrowLeftIcon != null) {
			arrowLeftIcon = null;
		}
		if (arrowRightIcon != null) {
			arrowRightIcon = null;
		}

		if (headerImage != null) {
			headerImage = null;
		}
		if (medalImages != null) {
			medalImages = null;
		}

		if (digitImages != null) {
			digitImages = null;
		}
		if (flagImages != null) {
			flagImages = null;
		}
		if (digitImagesSmall != null) {
			digitImagesSmall = null;
		}
		if (dimImage != null) {
			dimImage = null;
		}
		if (panelImage != null) {
			panelImage = null;
		}
		if (footerImage != null) {
			footerImage = null;
		}
		if (tableIcon != null) {
			tableIcon = null;
		}
		if (tableIconAlt != null) {
			tableIconAlt = null;
		}
		if (pageDotOff != null) {
			pageDotOff = null;
		}
		if (pageDotOn != null) {
			pageDotOn = null;
		}
	}

	/**
	 * Resets both arrow flags and rebuilds page n's window. A first visible row of 0 is recomputed
	 * so the selection lands on the last of maxVisible rows, and a negative start becomes 0.
	 * Example: selection 8 with maxVisible 6 starts at 3 and shows 3..8; selection 2 gives -3,
	 * clamped to 0.
	 */
	void updateWindow(int n) {
		hasMoreAbove = false;
		hasMoreBelow = false;
		if (menus[n].firstVisible == 0) {
			menus[n].firstVisible = menus[n].selected - (maxVisible - 1);
		}

		if (menus[n].firstVisible < 0) {
			menus[n].firstVisible = 0;
		}
		if (menus[n].count > maxVisible) {
			hasMoreAbove = true;
			hasMoreBelow = true;
		}
		// Fills up to visibleLimit consecutive indices, no more than itemCount; indices past the
		// page's count are not marked -1 here.
		for (int i = 0; i < visibleLimit; i++) {
			if (i >= itemCount) {
				break;
			}
			visibleItems[i] = menus[n].firstVisible + i;
		}
	}

	/**
	 * Sizes panelLayout for a number of rows capped at visibleLimit. Height is one extra row plus
	 * a row per item and a gap between rows, capped at the screen less twice the row height and
	 * forced even, then centred vertically. Example: rowHeight 15 (even 16), gap 8, 4 rows: 16 +
	 * 64 + 24 = 104, cap 320 - 28 = 292, y = (320 - 104) / 2 = 108.
	 */
	public void layoutPanel(int items) {
		panelLayout.reset();
		if (items > visibleLimit) {
			items = visibleLimit;
		}
		int height = GameState.rowHeight;
		if (height % 2 != 0) {
			height++;
		}
		int gap = height >> rowShift;
		// Row height rounded down to even, then doubled, to form the vertical margin. Example: 15
		// gives 14, then 28.
		int r = GameState.rowHeight;
		if (r % 2 != 0) {
			r--;
		}
		r *= 2;
		if (r % 2 != 0)
			r--;
		panelLayout.x = 0;
		panelLayout.width = GameState.screenWidth;
		panelLayout.height = (height + items * height) + (items - 1) * gap;
		if (panelLayout.height > (GameState.screenHeight - r)) {
			panelLayout.height = GameState.screenHeight - r;
		}
		if (panelLayout.height % 2 != 0) {
			panelLayout.height--;
		}
		panelLayout.y = (GameState.screenHeight - panelLayout.height) >> 1;
	}

	/**
	 * Moves page index's selection down one. Past the last visible row, the window slides so the
	 * selection is its bottom row and rows past the count become -1; on the last item with
	 * wrapScroll it returns to item 0. It reads visibleItems[visibleRowCount - 1], so setItems
	 * must have laid out at least one row.
	 */
	public void scrollDown(int index) {
		if (displayMode == 0) {
			if (menus[index].selected < menus[index].count - 1) {
				menus[index].selected++;
				if (menus[index].selected > visibleItems[visibleRowCount - 1]) {
					// Example: count 10, 6 rows showing 0..5, selection 5 to 6: n = 6 - 5 = 1, so
					// the window shows 1..6.
					int n = menus[index].selected - (visibleRowCount - 1);
					menus[index].firstVisible = n;
					for (int i = 0; i < visibleLimit; i++) {
						if (n + i < menus[index].count) {
							visibleItems[i] = n + i;
						} else {
							visibleItems[i] = -1;
						}
					}
				}
			} else if (wrapScroll) {
				menus[index].selected = 0;
				menus[index].firstVisible = 0;
				// Wrapping refills the window from 0 up to the pool size without marking rows past
				// the count.
				for (int i = 0; i < visibleLimit; i++) {
					if (i >= itemCount) {
						break;
					}
					visibleItems[i] = i;
				}
			}
		}
	}

	/**
	 * Moves page index's selection up one, and if it leaves the top row the window starts at it.
	 * From item 0 with more than one item and wrapScroll it jumps to the last item; only when that
	 * item lies past the laid-out rows is the window rebuilt.
	 */
	public void scrollUp(int index) {
		if (displayMode == 0) {
			if (menus[index].selected > 0) {
				menus[index].selected--;
				if (menus[index].selected < visibleItems[0]) {
					// Example: window 4..9 and selection 4 to 3: the window becomes 3..8.
					int n = menus[index].selected;
					menus[index].firstVisible = n;
					for (int i = 0; i < visibleLimit; i++) {
						if (n + i < menus[index].count) {
							visibleItems[i] = n + i;
						} else {
							visibleItems[i] = -1;
						}
					}
				}
			} else if (menus[index].count > 1) {
				if (wrapScroll) {
					menus[index].selected = (byte) (menus[index].count - 1);
					// Example: count 10 with 6 rows: selection 9 fills rows 5..0 with 9, 8, 7, 6,
					// 5 and 4, and firstVisible is 9 - 5 = 4.
					if (menus[index].selected > visibleRowCount - 1) {
						int last = menus[index].selected;
						menus[index].firstVisible = menus[index].selected - (maxVisible - 1);
						if (menus[index].firstVisible < 0) {
							menus[index].firstVisible = 0;
						}
						// Fill the window backwards so the last item sits in the bottom row
						int i = visibleLimit - 1;
						while (i >= 0) {
							visibleItems[i] = last;
							i--;
							last--;
						}
					}
				}
			}
		}
	}

	/**
	 * True when the selected item has its own action or the page has a default action.
	 */
	public boolean hasAction(int index) {
		return items[menus[index].selected].actionId != -1 || menus[index].defaultAction != -1;
	}

	public boolean hasAltAction(int index) {
		return menus[index].altAction != -1;
	}

	/**
	 * The item's action wins over the page default, and -1 means neither. Example: item action -1
	 * with default 3 returns 3.
	 */
	public int getAction(int index) {
		return items[menus[index].selected].actionId != -1 ? items[menus[index].selected].actionId : (menus[index].defaultAction != -1 ? menus[index].defaultAction : -1);
	}

	/**
	 * The page's secondary action, or -1 when it has none.
	 */
	public int getAltAction(int index) {
		return menus[index].altAction != -1 ? menus[index].altAction : -1;
	}

	/**
	 * Values above 8 are ignored; the window arrays are not resized here (setRows grows them).
	 */
	public void setVisibleLimit(int visibleLimit) {
		if (visibleLimit <= 8) {
			this.visibleLimit = visibleLimit;
		}
	}

	/**
	 * Sets how many rows the window shows, like setVisibleLimit (at most 8), and makes the window
	 * arrays (visibleItems, slots and the rows' touch areas) that long when setSize made them
	 * shorter, so the window loops stay inside them.
	 */
	public void setRows(int rows) {
		if (rows <= 0 || rows > 8) {
			return;
		}
		// Growing keeps the existing window entries and slots and adds fresh slots; touchRowY is
		// rebuilt to the new length and keeps the rows that fit.
		if (visibleItems != null && rows > visibleItems.length) {
			int[] grownItems = new int[rows];
			System.arraycopy(visibleItems, 0, grownItems, 0, visibleItems.length);
			Slot[] grownSlots = new Slot[rows];
			System.arraycopy(slots, 0, grownSlots, 0, slots.length);
			for (int i = slots.length; i < rows; i++) {
				grownSlots[i] = new Slot();
			}
			int[] grownRows = new int[rows];
			System.arraycopy(SaveStore.touchRowY, 0, grownRows, 0, Math.min(rows, SaveStore.touchRowY.length));
			visibleItems = grownItems;
			slots = grownSlots;
			SaveStore.touchRowY = grownRows;
		}
		setVisibleLimit(rows);
	}

	/**
	 * Only modes 0 and 1 are accepted; other values keep the current mode.
	 */
	public void setDisplayMode(int displayMode) {
		if (displayMode < 2 && displayMode >= 0) {
			this.displayMode = displayMode;
		}
	}

	/**
	 * Zeroes the first visibleLimit window entries and moves their slots off-screen to (-1, -1);
	 * with visibleRowCount at 0, nothing is drawn or touched until setItems runs again. The arrays
	 * must hold at least visibleLimit entries.
	 */
	void clearSlots() {
		for (int i = visibleLimit - 1; i >= 0; i--) {
			visibleItems[i] = 0;
			slots[i].set(-1, -1);
		}
		visibleRowCount = 0;
	}

	/**
	 * Loads only the large font and the four background images freeHeaderImages drops, with the
	 * same ids and width rule as loadImages.
	 */
	public void loadBackground() {
		if (SaveStore.largeFont == null) {
			SaveStore.largeFont = ImageLoader.loadFont(5120);
		}
		if (footerImage == null) {
			footerImage = ImageLoader.getImage(34816);
		}
		if (headerImage == null) {
			if (GameState.screenWidth < 800)
				headerImage = ImageLoader.getImage(22528);
			else {
				headerImage = ImageLoader.getImage(22529);
			}
		}
		if (dimImage == null) {
			dimImage = ImageLoader.getImage(23552);
		}
		if (bannerImage == null) {
			if (GameState.screenWidth < 800) {
				bannerImage = ImageLoader.getImage(20481);
			} else {
				bannerImage = ImageLoader.getImage(20482);
			}
		}
	}

	/**
	 * Draws digitImages[state] centred, shifted down by carouselOffsetY, with teamNames[state]
	 * below it; each of n passes draws the same image and name in the same place. Example: screen
	 * 320, image 90 high, offset 0: imageY = 115, name at 115 - 30 + 170 = 255.
	 */
	public void drawRowLeft(Graphics g, int n, int state) {
		int imageY = (GameState.screenHeight - digitImages[state].getHeight()) / 2
				 + Layout.carouselOffsetY;
		for (int i = 0; i < n; i++) {
			g.drawImage(digitImages[state], (GameState.screenWidth - digitImages[state].getWidth())
							 / 2, (GameState.screenHeight - digitImages[state].getHeight()) / 2
							 + Layout.carouselOffsetY, 20);
			SaveStore.textRenderer.drawString(g, GameState.teamNames[state], GameState.screenWidth / 2, imageY
							   - digitImages[state].getHeight() / 3 + 100 + 70, 17);
		}
	}

	/**
	 * Page 11's team choice: the title image and sideTeamImages[state] centred, the entry name
	 * near the bottom, and the teams before and after state (wrapping) beside them. Example: n =
	 * 8, state 0: neighbours 7 and 1.
	 */
	public void drawRowCarousel(Graphics g, int n, int state) {
		int imageY = (GameState.screenHeight - digitImages[state].getHeight()) / 2
				 + Layout.carouselOffsetY;
		int imageX = (GameState.screenWidth - digitImages[state].getWidth()) / 2;
		for (int i = 0; i < n; i++) {
			if (i != state) {
				int prev, next;
				// Both branches give the same neighbours, so scrollDirection does not change them.
				if (scrollDirection == 1) {
					prev = (state - 1 + n) % n;
					next = (state + 1 + n) % n;
				} else {
					prev = (state - 1 + n) % n;
					next = (state + 1 + n) % n;
				}
				// The left neighbour ends carouselGap before the centre image's x; the right one
				// starts one neighbour width plus the gap after that x.
				g.drawImage(sideTeamImages[prev], imageX - (sideTeamImages[prev].getWidth()
										+ Layout.carouselGap), imageY, 20);  //LEFT
				g.drawImage(sideTeamImages[next], imageX + sideTeamImages[next].getWidth()
								 + Layout.carouselGap, imageY, 20);  //RIGHT
			} else {
				g.drawImage(titleImage, (GameState.screenWidth - titleImage.getWidth())
								 / 2, (GameState.screenHeight - titleImage.getHeight()) / 2
								 + Layout.carouselOffsetY, 20);
				g.drawImage(sideTeamImages[state], (GameState.screenWidth - sideTeamImages[state].getWidth())
								 / 2, (GameState.screenHeight - sideTeamImages[state].getHeight()) / 2
								 + Layout.carouselOffsetY, 20);
				SaveStore.textRenderer.drawString(g, GameState.entryNames[state], GameState.screenWidth / 2, GameState.screenHeight
							   - Layout.labelBottomMargin, 17);
			}
		}
	}

	/**
	 * Draws the home screen: header, dim overlay, three bottom icons, two menu icons and, above
	 * the icons, the label of the selected item. A highlighted option draws its highlight image
	 * beneath the normal icon.
	 */
	public void drawHud(Graphics g, int state) {
		g.drawImage(headerImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);
		g.drawImage(dimImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);

		// The sound icon follows SaveStore.soundEnabled; homeKey tests either state against
		// soundOnIcon's bounds.
		if (SaveStore.soundEnabled) {
			g.drawImage(soundOnIcon, iconX[1], GameState.screenHeight - 60, 20);

		} else {
			g.drawImage(soundOffIcon, iconX[1], GameState.screenHeight - 60, 20);

		}
		g.drawImage(scoresIcon, iconX[2], GameState.screenHeight - 60, 20);
		g.drawImage(helpIcon, iconX[0], GameState.screenHeight - 60, 20);
		// The highlight is drawn first so the normal icon covers it; option B's highlight sits 2
		// pixels left and 2 pixels higher than its icon.
		if (SaveStore.highlightMenu && SaveStore.highlightedOption == 0) {
			g.drawImage(menuIconAHighlight, (GameState.screenWidth / 2) - 140, 90,
					20);
			g.drawImage(menuIconA, (GameState.screenWidth / 2) - 140, 90,
					20);
		} else {
			g.drawImage(menuIconA, (GameState.screenWidth / 2) - 140, 90,
					20);
		}
		if (SaveStore.highlightMenu && SaveStore.highlightedOption == 1) {
			g.drawImage(menuIconBHighlight, (GameState.screenWidth / 2) - 2, 108,
					20);
			g.drawImage(menuIconB, (GameState.screenWidth / 2), 110,
					20);
		} else {
			g.drawImage(menuIconB, (GameState.screenWidth / 2), 110,
					20);
		}
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		// Publishes the page's selection as GameState.selectedIndex.
		GameState.selectedIndex = menus[state].selected;
		int rowCount = visibleRowCount;
		int loopLimit = 0;
		if (items[0].textId == -2 && items[0].content == null) {
			loopLimit = 0;
		} else {
			loopLimit = rowCount;
		}
		for (int row = 0; row < loopLimit; row++) {
			if (visibleItems[row] == -1) {
				break;
			}
			if (items[visibleItems[row]].textId == -1) {
				break;
			}
			int i = visibleItems[row];
			SaveStore.textRenderer.useFont(SaveStore.largeFont);

			// Only the selected item's label is drawn, upper-cased, labelBottomMargin above the
			// bottom. It is recorded in currentText and SaveStore.selectedItem for homeKey and the
			// canvas.
			if ((items[i].textId != -1) && (items[i].textId != -2) && (menus[state].selected == i)) {
				currentText = SaveStore.strings.getString(items[i].textId);
				SaveStore.selectedItem = (byte) i;
				String text = SaveStore.strings.getString(items[i].textId);
				currentText = text;
				SaveStore.textRenderer.measure(text.toUpperCase());
				SaveStore.textRenderer.drawString(g, text.toUpperCase(), GameState.screenWidth / 2,
						GameState.screenHeight - Layout.labelBottomMargin, 17);
			}
		}

		// Advance the scroll animation
		if (scrollDirection == -1 && isScrolling) {
			// Example: starting at 400 with direction -1, the offset runs 350, 300, 250, 200, 150,
			// 100, and the next frame ends the animation.
			if (scrollOffset > 100)
				scrollOffset -= 50;
			else isScrolling = false;
		} else if (isScrolling && scrollDirection == 1) {
			if (scrollOffset < 400)
				scrollOffset += 50;
			else isScrolling = false;
		}
	}

	/**
	 * Drops the window, slots, items and pages so setSize can rebuild them; until then any method
	 * that reads menus fails, except keyForTouch and keyForRow, which check for null. The slot
	 * loop covers visibleLimit entries, so slots must hold at least that many.
	 */
	public void destroy() {
		if (visibleItems != null) {
			visibleItems = null;
		}
		if (slots != null) {
			for (int i = visibleLimit - 1; i >= 0; i--) {
				slots[i] = null;
			}
			slots = null;
		}
		if (items != null) {
			for (int i = itemCount - 1; i >= 0; i--) {
				if (items[i] == null) {
					continue;
				}
				items[i] = null;
			}
			items = null;
		}
		if (menus != null) {
			for (int i = pageCount - 1; i >= 0; i--) {
				if (menus[i] == null) {
					continue;
				}
				menus[i] = null;
			}
			menus = null;
		}
	}

	/**
	 * Main page drawer. The header is drawn first, and page -1 or a menu left by clearView stops
	 * there. Otherwise the page index picks its content: text pages, help questions, the team
	 * choices, tournament tables and results, the one-at-a-time item page, and for the home page
	 * and any other page, a black screen under drawHud. All drawn pages end with their soft keys.
	 */
	public void paintScreen(Graphics graphics, int panelIndex) {
		graphics.drawImage(headerImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);
		panelLayout.y = 60;
		if (panelIndex == -1 || cleared) {
			return;
		} else {
			// Pages 2 and 3 draw the panel and title only when the page has a title, then the
			// banner text at y 80.
			if (panelIndex == 3 || panelIndex == 2) {
				if (menus[panelIndex].titleId != -1) {
					graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
					SaveStore.textRenderer.useFont(SaveStore.largeFont);
					graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
					SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(menus[panelIndex].titleId), GameState.screenWidth >> 1, Layout.panelTitleY, 17);
				}
				saveStore.banner.draw(graphics, panelLayout.y + 20);
				graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			} else if (panelIndex == 4 || panelIndex == 9 || panelIndex == 15) {
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				SaveStore.helpText.draw(graphics, contentX + 5, titleY + (titleSpan - SaveStore.textRenderer.textHeight("A") * SaveStore.helpText.getLineCount() >> 2), 17);
			} else if (panelIndex == 10) {
				graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(menus[panelIndex].titleId), GameState.screenWidth >> 1, Layout.panelTitleY, 17);
				if (scrollDirection == -1 && isScrolling) {
					if (scrollOffset > 100)
						scrollOffset -= 50;
					else isScrolling = false;
				} else if (isScrolling && scrollDirection == 1) {
					if (scrollOffset < 400)
						scrollOffset += 50;
					else isScrolling = false;
				}
				// While the page animates, dots stand in for the team; the dots are drawn again
				// below, so during the animation they are drawn twice.
				if (!isScrolling) {
					drawRowLeft(graphics, 2, leftSlot);
				} else {
					drawPageDots(graphics, 2, leftSlot);
				}
				drawPageDots(graphics, 2, leftSlot);
			} else if (panelIndex == 11) {
				graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(menus[panelIndex].titleId), GameState.screenWidth >> 1, Layout.panelTitleY, 17);
				if (scrollDirection == -1 && isScrolling) {
					if (scrollOffset > 100)
						scrollOffset -= 50;
					else isScrolling = false;
				} else if (isScrolling && scrollDirection == 1) {
					if (scrollOffset < 400)
						scrollOffset += 50;
					else isScrolling = false;
				}
				if (!isScrolling) {
					drawRowCarousel(graphics, sideTeamImages.length, rightSlot);
				} else {
					drawPageDots(graphics, sideTeamImages.length, rightSlot);
				}
				drawPageDots(graphics, sideTeamImages.length, rightSlot);
			} else if (panelIndex == 12) {  //Team tables
				graphics.drawImage(headerImage, GameState.screenWidth >> 1, 0, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				if (!GameState.showPointsTable) {
					drawTeamTable(graphics);
				} else {
					drawTeamTableFor(graphics, panelIndex);
				}
				graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			} else if (panelIndex == 13) {
				graphics.drawImage(headerImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);
				graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(menus[panelIndex].titleId), GameState.screenWidth >> 1, Layout.panelTitleY, 17);
				// Stage 1 and stage 2 each add one centred line (strings 108 and 109); other
				// stages show just the title.
				if (GameState.tournament.stage == 1)
				{
					SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(108), (GameState.screenWidth / 2), (GameState.screenHeight / 2), 17);

				} else if (GameState.tournament.stage == 2) {
					SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(109), (GameState.screenWidth / 2), (GameState.screenHeight / 2), 17);
				}

			} else if (panelIndex == 14) { //Tournament results
				graphics.drawImage(headerImage, GameState.screenWidth >> 1, 0, 0x1 | 0x10);
				graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				drawTournamentResults(graphics, panelIndex);

			} else if (panelIndex == 8) {
				graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
				SaveStore.textRenderer.useFont(SaveStore.largeFont);
				SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(18), GameState.screenWidth / 2, Layout.panelTitleY, 0x1 | 0x10);
				GameState.selectedIndex = menus[panelIndex].selected;
				int rowCount = visibleRowCount;
				int loopLimit = 0;
				if (items[0].textId == -2 && items[0].content == null) {
					loopLimit = 0;
				} else {
					loopLimit = rowCount;
				}
				for (int row = 0; row < loopLimit; row++) {
					if (visibleItems[row] == -1) {
						break;
					}
					if (items[visibleItems[row]].textId == -1) {
						break;
					}
					int i = visibleItems[row];
					SaveStore.textRenderer.useFont(SaveStore.largeFont);

					if ((items[i].textId != -1) && (items[i].textId != -2) && (menus[panelIndex].selected == i)) {
						SaveStore.strings.getString(items[i].textId);
						SaveStore.selectedItem = (byte) i;
						String s = SaveStore.strings.getString(items[i].textId);
						SaveStore.textRenderer.measure(s.toUpperCase());
						int labelX = GameState.screenWidth / 2;
						// The label shares its y with the icons' top edge; anchor 17 places the
						// text from there.
						int labelY = (GameState.screenHeight - tableIcon.getHeight()) / 2 + Layout.carouselOffsetY;
						SaveStore.textRenderer.drawString(graphics, s.toUpperCase(), labelX, labelY, 17);
					}
				}
				drawPageDots(graphics, menus[panelIndex].count, menus[panelIndex].selected);
				int iconX = (GameState.screenWidth >> 1) + Layout.tableIconOffsetX
						 - this.tableIcon.getWidth();
				int iconY = (GameState.screenHeight - this.tableIcon.getHeight()) / 2;
				// The copy drawn with GameState.regionFlipped is the right icon, at centre +
				// tableIconOffsetX - width; the plain copy is the left icon, at centre -
				// tableIconOffsetX.
				GameState.drawImageRegion(graphics, tableIcon, iconX, iconY + Layout.carouselOffsetY,
						this.tableIcon.getWidth(), this.tableIcon.getHeight(), 0,
						0, GameState.regionFlipped);
				graphics.drawImage(tableIcon, (GameState.screenWidth >> 1)
								   - Layout.tableIconOffsetX,
								   (GameState.screenHeight - tableIcon.getHeight()) / 2 + Layout.carouselOffsetY,
								   20);
			} else {
				// The home page and any page not listed above clear to black and draw the home
				// screen.
				graphics.setColor(0x0);
				graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
				graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
				drawHud(graphics, panelIndex);
			}
			gameCanvas.drawSoftKeys(menus[panelIndex].leftSoftKey, menus[panelIndex]
						 .rightSoftKey, graphics, true);
		}
	}

	/**
	 * Draws a 6-row, 2-column grid in the small font: row 0 holds the headings, rows 1..5 each
	 * hold an ordinal and that match's winner. Cells are half the screen less 20-pixel margins
	 * wide and two lines high. Example: width 240 gives 100-pixel cells starting at x 20 and 120.
	 */
	public void drawTournamentResults(Graphics g, int panelIndex) {
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		SaveStore.textRenderer.drawString(g, "TOURNAMENT RESULTS",
				GameState.screenWidth >> 1, Layout.panelTitleY, 0x1 | 0x10);
		SaveStore.textRenderer.useFont(SaveStore.smallFont);
		int startY = Layout.resultsTop + 20;
		int x = 20;
		int cellWidth = (GameState.screenWidth - x * 2) / 2;
		int cellHeight = SaveStore.textRenderer.getHeight() * 2;
		String suffix = "";
		for (int row = 0; row < (3 * 2); row++) {
			x = 20;
			for (int i = 0; i < 2; i++) {
				g.setColor(255, 255, 255);
				g.drawRect(x, startY + (row * cellHeight), cellWidth, cellHeight);
				if (i == 0) {
					// Ordinal suffix by row: 1st, 2nd, 3rd, then 4th and 5th.
					if (row == 1)
						suffix = "st";
					else if (row == 2)
						suffix = "nd";
					else if (row == 3)
						suffix = "rd";
					else
						suffix = "th";
					if (row == 0) {
						SaveStore.textRenderer.useFont(SaveStore.smallFont);
						SaveStore.textRenderer.drawString(g, "ODI Match", x + (cellWidth >> 1), startY + (row * cellHeight) + (SaveStore.textRenderer.getHeight() >> 1),
								17);
						x += cellWidth;
					} else {
						SaveStore.textRenderer.useFont(SaveStore.smallFont);
						SaveStore.textRenderer.drawString(g, row + suffix, x + (cellWidth >> 1),
								startY + (row * cellHeight) + (SaveStore.textRenderer.getHeight() >> 1),
								17);
						x += cellWidth;
					}
				} else {
					if (row == 0) {
						SaveStore.textRenderer.useFont(SaveStore.smallFont);
						SaveStore.textRenderer.drawString(g, "Result", x + (cellWidth >> 1),
								startY + (row * cellHeight) + (SaveStore.textRenderer.getHeight() >> 1),
								17);
						x += cellWidth;
					} else {

						SaveStore.textRenderer.useFont(SaveStore.smallFont);
						// Result of match row - 1: matchWon picks the player's or the opponent's
						// short name, and rows past matchesPlayed stay blank; matchWon needs at
						// least 5 entries.
						if (GameState.matchWon[row - 1] == true && row <= GameState.matchesPlayed) {
							SaveStore.textRenderer.drawString(g, (GameState.teamShortNames[GameState.playerTeam] + " Won"), x + (cellWidth >> 1),
									startY + (row * cellHeight) + (SaveStore.textRenderer.getHeight() >> 1),
									17);
						} else if (GameState.matchWon[row - 1] == false && row <= GameState.matchesPlayed) {
							SaveStore.textRenderer.drawString(g, (GameState.teamShortNames[GameState.opponentTeam] + " Won"), x + (cellWidth >> 1),
									startY + (row * cellHeight) + (SaveStore.textRenderer.getHeight() >> 1),
									17);
						}
						x += cellWidth;
					}
				}
			}
		}
	}

	/**
	 * Group list under title string 110: with one team per group, team 0 goes under group B in the
	 * right column and team 1 under group A in the left. The player's team gets a star, and each
	 * name has its flag, 26 pixels to its left, cut from flagStrip.
	 */
	public void drawTeamTable(Graphics graphics) {
		graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(110), GameState.screenWidth
					   >> 1, Layout.panelTitleY, 17);
		int x = 0;
		int y = 0;
		int textHeight = SaveStore.textRenderer.getHeight();
		int extraSpace = 2 + 1;
		// flagStrip holds flags side by side, each half its width; team k's flag starts at k *
		// imgWidth.
		int imgWidth = GameState.flagStrip.getWidth() / 2;
		int imgHeight = GameState.flagStrip.getHeight();
		int teamsPerGroup = 1;
		int i = 0, j = 0;
		x = (GameState.screenWidth >> 1) + 20 + imgWidth - 2;
		// Starts above centre by half the height of 8 rows of textHeight + 3, less 3, plus
		// groupListOffset.
		y = ((GameState.screenHeight >> 1)) + ((-(8 * (textHeight + 3) - extraSpace)) >> 1)
			+ Layout.groupListOffset;
		for (; i < 2 >> 1; i++) {
			SaveStore.textRenderer.useFont(SaveStore.largeFont);
			SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(114) + " B", GameState.screenWidth
						   / 2 + GameState.screenWidth / 4, Layout.groupTitleY, 17);
			j = i * teamsPerGroup;
			// Example: 12-pixel text and height 320: 8 * 15 - 3 = 117, -117 >> 1 = -59, so y
			// starts at 101 (plus the offset) and the first name sits at 116.
			y += textHeight + 3;
			for (int k = j; k < j + teamsPerGroup; k++) {
				SaveStore.textRenderer.useFont(SaveStore.smallFont);
				if (k == GameState.playerTeam)
				{
					SaveStore.textRenderer.drawString(graphics, GameState.teamNames[k] + "*", GameState.screenWidth
								   / 2 + GameState.screenWidth / 4 - Layout.groupBMargin, y, 20);
				} else {
					SaveStore.textRenderer.drawString(graphics, GameState.teamNames[k], GameState.screenWidth
								   / 2 + GameState.screenWidth / 4 - Layout.groupBMargin, y, 20);
				}
				GameState.renderer.drawRegion(graphics, GameState.flagStrip, GameState.screenWidth / 2 + GameState.screenWidth / 4
							  - Layout.groupBMargin - 26 - i * 2 * 25, y + 1, (k) * imgWidth, 0, imgWidth, imgHeight, 0, 0);
				// After each name the row advances by one and a half text heights plus 3.
				y += textHeight + 3 + (textHeight >> 1);
			}
		}

		int colOffset = 20;
		x = (colOffset >> 1) + 10;
		x = colOffset + 10;
		x = imgWidth + 30;
		// The left column starts at the same y as the right, so both groups line up.
		y = ((GameState.screenHeight >> 1)) + ((-(8 * (textHeight + 3) - extraSpace)) >> 1)
			+ Layout.groupListOffset;
		i = 2 >> 1;
		for (; i < 2; i++) {
			SaveStore.textRenderer.useFont(SaveStore.largeFont);
			SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(114) + " A",
					GameState.screenWidth / 4, Layout.groupTitleY, 17);
			j = i * teamsPerGroup;
			y += textHeight + 3;
			for (int k = j; k < j + teamsPerGroup; k++) {
				SaveStore.textRenderer.useFont(SaveStore.smallFont);
				if (k == GameState.playerTeam)
				{
					SaveStore.textRenderer.drawString(graphics, GameState.teamNames[k] + "*",
								   GameState.screenWidth / 4 - Layout.groupAMargin, y, 20);
				} else {
					SaveStore.textRenderer.drawString(graphics, GameState.teamNames[k],
								   GameState.screenWidth / 4 - Layout.groupAMargin, y, 20);
				}
				GameState.renderer.drawRegion(graphics, GameState.flagStrip, GameState.screenWidth / 4 - Layout.groupAMargin
							  - 26, y + 1, (k) * imgWidth, 0, imgWidth, imgHeight, 0, 0);
				y += textHeight + 3 + (textHeight >> 1);
			}
		}
	}

	/**
	 * Points table: a red header bar with TEAM, M, W, L and PTS headings, both group labels and
	 * their divider lines, then each team's row. Columns sit at columnWidth * k + columnOffset and
	 * the header at headerRow * 4; the user's team gets " *".
	 */
	public void drawTeamTableFor(Graphics graphics, int panelIndex) {
		graphics.drawImage(panelImage, GameState.screenWidth >> 1, Layout.panelY, 17);
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(menus[panelIndex].titleId), GameState.screenWidth
					   >> 1, Layout.panelTitleY, 17);
		SaveStore.textRenderer.useFont(SaveStore.largeFont);
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		int gap_X = Layout.columnWidth;
		int gap_Y = Layout.headerRow;
		int start_Y = gap_Y;
		int x = 40 << 0;
		int height = 16;
		int Tsize = GameState.tournament.getTeamCount();
		SaveStore.textRenderer.useFont(SaveStore.smallFont);
		graphics.setColor(0x750202);
		graphics.fillRect(0, (start_Y << 2) - 2, GameState.screenWidth, height);

		SaveStore.textRenderer.drawString(graphics, "TEAM", x, start_Y << 2,
					   0x1 | 0x10);
		SaveStore.textRenderer.drawString(graphics, "M", gap_X * (1) + Layout.columnOffset, start_Y << 2,
					   0x1 | 0x10);
		SaveStore.textRenderer.drawString(graphics, "W", gap_X * (2) + Layout.columnOffset, start_Y << 2,
					   0x1 | 0x10);
		SaveStore.textRenderer.drawString(graphics, "L", gap_X * (3) + Layout.columnOffset, start_Y << 2,
					   0x1 | 0x10);
		SaveStore.textRenderer.drawString(graphics, "PTS", gap_X * (4) + Layout.columnOffset, start_Y << 2,
					   0x1 | 0x10);
		SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(114) + " A", Layout.tableLeft,
					   Layout.groupALabelOffset + (start_Y << 2), 20);

		graphics.setColor(0xffffff);
		graphics.drawLine(Layout.tableLeft, (start_Y << 2) + Layout.groupALineOffset,
						  Layout.tableRight, (start_Y << 2) + Layout.groupALineOffset);
		SaveStore.textRenderer.drawString(graphics, SaveStore.strings.getString(114) + " B", Layout.tableLeft,
					   Layout.groupBLabelOffset + (start_Y << 2),
					   20);
		graphics.drawLine(Layout.tableLeft, (start_Y << 2) + Layout.groupBLineOffset,
						  Layout.tableRight, (start_Y << 2) + Layout.groupBLineOffset);

		int i;
		// The first half of standings is group A, row i at (i + 5) * 16 below groupARow * 4; an
		// odd count puts the extra team in group B.
		for (i = 0; i < Tsize >> 1; i++) {
			int start_Y_0 = Layout.groupARow;
			if (i == GameState.userTeam) {
				SaveStore.textRenderer.drawString(graphics, GameState.tournament.standings[i].name
						   + " *", Layout.tableLeft, ((i + 5) * 16)
							 + (start_Y_0 << 2), 20);
			} else {
				SaveStore.textRenderer.drawString(graphics, GameState.tournament.standings[i].name,
						   Layout.tableLeft, ((i + 5) * 16) + (start_Y_0 << 2),
						   20);
			}
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].played,
						   0, gap_X * (1) + Layout.columnOffset, ((i + 5) * 16)
															+ (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].won,
						   0, gap_X * (2) + Layout.columnOffset, ((i + 5) * 16)
															+ (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].lost,
						   0, gap_X * (3) + Layout.columnOffset, ((i + 5) * 16)
															+ (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].points,
						   0, gap_X * (4) + Layout.columnOffset, ((i + 5) * 16)
															+ (start_Y_0 << 2), 0x1 | 0x10);
		}

		// The second half is group B, placed from i - 6. Example: 12 teams put teams 6..11 on rows
		// 0..5 below groupBRow * 4.
		for (i = Tsize >> 1; i < Tsize; i++) {
			int start_Y_0 = Layout.groupBRow;
			if (i == GameState.userTeam) {
				SaveStore.textRenderer.drawString(graphics, GameState.tournament.standings[i].name
						   + " *", Layout.tableLeft, ((i - 6) * 16)
							 + (start_Y_0 << 2), 20);
			} else {
				SaveStore.textRenderer.drawString(graphics, GameState.tournament.standings[i].name,
						   Layout.tableLeft, ((i - 6) * 16) + (start_Y_0 << 2),
						   20);
			}
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].played,
						   0, gap_X * (1) + Layout.columnOffset, ((i - 6) * 16)
																 + (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].won,
						   0, gap_X * (2) + Layout.columnOffset, ((i - 6) * 16)
																 + (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].lost,
						   0, gap_X * (3) + Layout.columnOffset, ((i - 6) * 16)
																 + (start_Y_0 << 2), 0x1 | 0x10);
			SaveStore.textRenderer.drawValue(graphics, GameState.tournament.standings[i].points,
						   0, gap_X * (4) + Layout.columnOffset, ((i - 6) * 16)
																 + (start_Y_0 << 2), 0x1 | 0x10);
		}
	}

	/**
	 * Rebuilds everything: destroy, a new panelLayout, window arrays of maxVisible
	 * (SaveStore.touchRowY too), items and pages linked back to this menu, then reset. Zero for
	 * either size is ignored. visibleLimit returns to maxVisible, so setRows or setVisibleLimit
	 * must come after.
	 */
	public void setSize(int items, int pages) {
		if (items == 0 || pages == 0) {
			return;
		}
		destroy();
		panelLayout = new Bounds();
		visibleLimit = maxVisible;
		visibleItems = new int[visibleLimit];
		this.slots = new Slot[visibleLimit];

		SaveStore.touchRowY = new int[visibleLimit];
		for (int i = visibleLimit - 1; i >= 0; i--) {
			this.slots[i] = new Slot();
		}
		itemCount = items;
		this.items = new MenuItem[itemCount];
		for (int i = itemCount - 1; i >= 0; i--) {
			this.items[i] = new MenuItem(this);
		}
		pageCount = pages;
		menus = new MenuPage[pageCount];
		for (int i = pageCount - 1; i >= 0; i--) {
			menus[i] = new MenuPage(this);
		}
		reset();
	}

	/**
	 * Clears the window when allocated and resets every item and page; arrays not yet allocated
	 * are skipped, which lets the constructor call it.
	 */
	public void reset() {
		if (visibleItems != null) {
			clearSlots();
		}
		visibleRowCount = 0;
		if (items != null) {
			for (int i = itemCount - 1; i >= 0; i--) {
				items[i].reset();
			}
		}
		if (menus != null) {
			for (int i = pageCount - 1; i >= 0; i--) {
				menus[i].reset();
			}
		}
	}

	/**
	 * Leaves the menus for a match: the page animation stops, the menu images are freed for the
	 * match to load its own, and paintScreen draws nothing more on this menu. A new MenuScreen
	 * (loadImages) is needed to show the menus again.
	 */
	public void clearView() {
		// The animation fields are static, so they are zeroed to keep them from carrying into the
		// next menu.
		isScrolling = false;
		scrollDirection = 0;
		scrollOffset = 0;
		scrollStep = 0;
		// The images are static, so freeing them here empties them for every instance.
		freeAllImages();
		cleared = true;
	}

	/**
	 * Returns the key code a touch at x, y stands for on page panelIndex as paintScreen lays it
	 * out, after making a touched item the page's selection; 0 when the touch meets nothing of the
	 * page (the canvas then uses its soft keys and screen halves).
	 * <ul>
	 * <li>0, the home screen: the two play choices fire (8); the sound, help and scores icons and
	 * the label of the selected item select (27) the item they stand for.</li>
	 * <li>8, one item at a time: the side icons step back (20) and on (22), the middle selects.</li>
	 * <li>10 and 11, the team choices: the left third steps back, the right third on, the middle
	 * selects.</li>
	 * <li>2 and 3, scrolling texts: the upper half scrolls up (1), the lower half down (6).</li>
	 * <li>12, 13 and 14, the tournament tables: a touch goes on (27).</li>
	 * <li>4, 9 and 15, the questions: only the soft keys answer.</li>
	 * <li>Other pages: their rows and scroll arrows (keyForRow).</li>
	 * </ul>
	 */
	public int keyForTouch(int panelIndex, int x, int y) {
		// Returns 0 before setSize, after destroy, for a page outside the pool, or once clearView
		// has run.
		if (menus == null || panelIndex < 0 || panelIndex >= pageCount || cleared) {
			return 0;
		}
		int width = GameState.screenWidth;
		int height = GameState.screenHeight;
		switch (panelIndex) {
			case 0:
				return homeKey(x, y);
			case 2:
			case 3:
				// Example: height 320: y 0..159 scrolls up, 160 and below scrolls down.
				return y < (height >> 1) ? 1 : 6;
			case 8: {
				// The icon is null after freeAllImages, and touches then fall through to the
				// canvas.
				if (tableIcon == null) {
					return 0;
				}
				int iconWidth = tableIcon.getWidth();
				int iconY = (height - tableIcon.getHeight()) / 2 + Layout.carouselOffsetY;
				// The touch band reaches one row above and below the icons, so a touch on the
				// label above them still counts.
				if (y < iconY - GameState.rowHeight || y >= iconY + tableIcon.getHeight() + GameState.rowHeight) {
					return 0;
				}
				// Back covers the left icon's span up to its right edge, on covers the right icon
				// from its left edge, and the middle selects.
				if (x < (width >> 1) - Layout.tableIconOffsetX + iconWidth) {
					return 20;
				}
				if (x >= (width >> 1) + Layout.tableIconOffsetX - iconWidth) {
					return 22;
				}
				return GameState.SOFT_LEFT;
			}
			case 10:
			case 11:
				// Example: width 240: x below 80 steps back, 80..159 selects, 160 and up steps on.
				if (x < width / 3) {
					return 20;
				}
				return x < width - width / 3 ? GameState.SOFT_LEFT : 22;
			case 12:
			case 13:
			case 14:
				return GameState.SOFT_LEFT;
			case 4:
			case 9:
			case 15:
				return 0;
			default:
				return keyForRow(panelIndex, x, y);
		}
	}

	/**
	 * Returns the key code a touch at x, y stands for on a page that lists rows (setItems laid
	 * out their touch areas in SaveStore.touchRowX, touchRowY and touchRowHeight, and the scroll
	 * arrows in SaveStore.arrowX and arrowY): a row makes its item the selection and selects (27),
	 * the arrows move up (1) and down (6); 0 elsewhere.
	 */
	public int keyForRow(int panelIndex, int x, int y) {
		if (menus == null || panelIndex < 0 || panelIndex >= pageCount || visibleItems == null) {
			return 0;
		}
		// The arrows are tested before the rows, so where they overlap a row the arrow wins.
		if ((hasMoreAbove || hasMoreBelow) && GameState.arrowImage != null) {
			int arrowWidth = GameState.arrowImage.getWidth();
			int arrowHeight = GameState.arrowImage.getHeight();
			touchArea.setBounds(SaveStore.arrowX[SaveStore.upArrowIndex], SaveStore.arrowY[SaveStore.upArrowIndex], arrowWidth, arrowHeight);
			if (touchArea.contains(x, y)) {
				return 1;
			}
			touchArea.setBounds(SaveStore.arrowX[SaveStore.downArrowIndex], SaveStore.arrowY[SaveStore.downArrowIndex], arrowWidth, arrowHeight);
			if (touchArea.contains(x, y)) {
				return 6;
			}
		}
		// Capped by the touch rows' length so a window longer than touchRowY cannot read past it.
		int rows = Math.min(visibleRowCount, SaveStore.touchRowY.length);
		if (GameState.layoutMode == 1) {
			// One banner line shows the selected item; touching it selects that item.
			touchArea.setBounds(0, SaveStore.touchRowY[0], GameState.screenWidth, SaveStore.touchRowHeight);
			return rows > 0 && touchArea.contains(x, y) ? select(panelIndex, menus[panelIndex].selected, GameState.SOFT_LEFT) : 0;
		}
		// Each row reaches down to the next: the pitch setItems lays the rows out with.
		int height = GameState.rowHeight;
		if (height % 2 != 0) {
			height++;
		}
		// Example: rowHeight 16 gives a 28-pixel pitch; with width 240 and touchRowX 60 each row
		// covers x 60..179.
		int pitch = (height >> 1) + (height >> 2) + height;
		for (int row = 0; row < rows; row++) {
			// Stops at the first empty or hidden row, as the drawers do.
			if (visibleItems[row] == -1 || items[visibleItems[row]].textId == -1) {
				break;
			}
			touchArea.setBounds(SaveStore.touchRowX, SaveStore.touchRowY[row], GameState.screenWidth - (SaveStore.touchRowX << 1), pitch);
			if (touchArea.contains(x, y)) {
				return select(panelIndex, visibleItems[row], GameState.SOFT_LEFT);
			}
		}
		return 0;
	}

	/**
	 * Touches on the home screen as drawHud lays it out.
	 */
	private int homeKey(int x, int y) {
		int height = GameState.screenHeight;
		// The play choices are tested first, so a touch where they overlap other icons starts
		// play.
		if (hits(menuIconA, (GameState.screenWidth / 2) - 140, 90, x, y)) {
			return select(0, 0, 8);
		}
		if (hits(menuIconB, GameState.screenWidth / 2, 110, x, y)) {
			return select(0, 1, 8);
		}
		// The sound, help and scores items are found by their texts (GameState.toggleId, 16 and
		// 18); a text missing from the page gives -1, and select then returns 0.
		if (hits(soundOnIcon, iconX[1], height - 60, x, y)) {
			return select(0, itemWithText(0, GameState.toggleId), GameState.SOFT_LEFT);
		}
		if (hits(helpIcon, iconX[0], height - 60, x, y)) {
			return select(0, itemWithText(0, 16), GameState.SOFT_LEFT);
		}
		if (hits(scoresIcon, iconX[2], height - 60, x, y)) {
			return select(0, itemWithText(0, 18), GameState.SOFT_LEFT);
		}
		// The label's area is centred and as wide as the upper-cased text, labelBottomMargin above
		// the bottom, matching where drawHud draws it.
		if (currentText != null) {
			SaveStore.textRenderer.useFont(SaveStore.largeFont);
			int labelWidth = SaveStore.textRenderer.stringWidth(currentText.toUpperCase());
			touchArea.setBounds((GameState.screenWidth - labelWidth) >> 1, height - Layout.labelBottomMargin, labelWidth, SaveStore.textRenderer.getHeight());
			if (touchArea.contains(x, y)) {
				return select(0, menus[0].selected, GameState.SOFT_LEFT);
			}
		}
		return 0;
	}

	/**
	 * Whether x, y lies on image drawn with its top left at left, top.
	 */
	private boolean hits(GameImage image, int left, int top, int x, int y) {
		// A freed image hits nothing.
		if (image == null) {
			return false;
		}
		touchArea.setBounds(left, top, image.getWidth(), image.getHeight());
		return touchArea.contains(x, y);
	}

	/**
	 * Index of the item of page panelIndex that shows text textId, or -1.
	 */
	private int itemWithText(int panelIndex, int textId) {
		// Only the page's first count items are searched, the packed entries setSlotData wrote.
		for (int i = 0; i < menus[panelIndex].count && i < itemCount; i++) {
			if (items[i].textId == textId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Makes item index the selection of page panelIndex, moving the window onto it, publishes it
	 * (SaveStore.pendingSelection) and returns key; returns 0 for no item.
	 */
	private int select(int panelIndex, int index, int key) {
		// An index outside the page returns 0 so the caller treats the touch as a miss.
		if (index < 0 || index >= menus[panelIndex].count) {
			return 0;
		}
		MenuPage page = menus[panelIndex];
		page.selected = (byte) index;
		int rows = visibleRowCount;
		// The window moves only when the index is outside the laid-out rows or the last row is
		// empty.
		if (rows > 0 && (index < visibleItems[0] || index > visibleItems[rows - 1] || visibleItems[rows - 1] == -1)) {
			// Start clamped so the window stays full when it can. Example: count 10, 6 rows, index
			// 8: min(8, 4) = 4, showing 4..9.
			page.firstVisible = Math.max(0, Math.min(index, page.count - rows));
			for (int i = 0; i < visibleLimit && i < visibleItems.length; i++) {
				visibleItems[i] = page.firstVisible + i < page.count ? page.firstVisible + i : -1;
			}
		}
		// The canvas reads SaveStore.pendingSelection to learn which item the touch chose.
		SaveStore.pendingSelection = index;
		return key;
	}
}
