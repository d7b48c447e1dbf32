package unnamed;

/**
 * Steps through the frames of one group (mode) of one shared tile map. Each frame is drawn centred
 * on MatchScreen's pitch point.
 */
public class FrameAnimation
{
	int frameTime;
	boolean animationEnded;
	TileMap animation;
	int mode;
	public int frameWidth;
	public int frameHeight;
	public int drawX;
	public int drawY;

	public FrameAnimation()
	{
		if (animation == null) {
			animation = new TileMap();
			animation.setupSingleLayer(14338);
			animation.load(14336);
		}
		mode = 0;
		frameWidth = animation.groups[mode].width;
		frameHeight = animation.groups[mode].height;
		// Subtracting half the size centres the frame. A 40-pixel-wide frame at pitchX 120 is
		// drawn from x 100.
		drawX = MatchScreen.pitchX - (frameWidth >> 1);
		drawY = MatchScreen.pitchY - (frameHeight >> 1);
	}

	public void reset()
	{
		mode = 0;
		frameTime = 0;
		animationEnded = false;
	}

	public void advanceFrame()
	{
		frameTime++;
		// Once frameTime reaches the group's frameCount, time and index return to 0.
		// animationEnded stays true until reset is called.
		if (frameTime >= animation.groups[mode].frameCount) {
			mode = 0;
			frameTime = 0;
			animationEnded = true;
		}
	}

	public void paint(Graphics graphics)
	{
		animation.drawGroup(graphics, GameState.tileSet, false, mode,
				frameTime, drawX, drawY, 0);
	}

	public void update()
	{
		advanceFrame();
	}
}
