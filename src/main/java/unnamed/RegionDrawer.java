package unnamed;

public class RegionDrawer
{
  private int offsetX;
  private int offsetY;
  /**
   * The image this drawer stands for when MatchScreen uses it as an image (the tinted bat, the
   * particles); null for the shared drawers GameState.renderer, drawer and tileSet.
   */
  public GameImage image;

  public RegionDrawer(int offsetX, int offsetY)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  /**
   * A drawer that also stands for an image: getWidth, getHeight and drawRegion's source give it.
   */
  public RegionDrawer(GameImage image)
  {
    this(0, 0);
    this.image = image;
  }

  public int getWidth()
  {
    return this.image == null ? 0 : this.image.getWidth();
  }

  public int getHeight()
  {
    return this.image == null ? 0 : this.image.getHeight();
  }

  /**
   * drawImageRegion for a plain image: the region (imgX, imgY, width, height), clamped to the
   * image in the same way, is drawn with its top-left corner at (screenX, screenY) under flip
   * (a Sprite transform: 0 as it is, 2 mirrored). extra is not used, as in drawImageRegion. A
   * null image draws nothing.
   */
  public void drawRegion(Graphics graphics, GameImage source, int screenX, int screenY, int imgX, int imgY, int width, int height, int flip, int extra)
  {
    if (source == null) {
      return;
    }
    if (imgX < 0) {
      imgX = 0;
    }
    if (imgY < 0) {
      imgY = 0;
    }
    int drawW = imgX + width > source.getWidth() ? source.getWidth() - imgX : width;
    int drawH = imgY + height > source.getHeight() ? source.getHeight() - imgY : height;
    graphics.drawRegion(source, imgX, imgY, drawW, drawH, flip, screenX, screenY, 20);
  }

  /**
   * Draws a region of the image another drawer stands for, as drawRegion does for an image.
   */
  public void drawRegion(Graphics graphics, RegionDrawer source, int screenX, int screenY, int imgX, int imgY, int width, int height, int flip, int extra)
  {
    if (source != null) {
      drawRegion(graphics, source.image, screenX, screenY, imgX, imgY, width, height, flip, extra);
    }
  }

  /**
   * Negative source offsets clamp to 0, and the size is cut at the image edge: width 100, imgX 90
   * and width 20 draw 10. Anchor 20 is TOP|LEFT. A failed draw only prints the coordinates.
   */
  public void drawImageRegion(Graphics graphics, TileLayer layer, int screenX, int screenY, int imgX, int imgY, int width, int height, int flip, int extra)
  {
    if (imgX < 0) {
      imgX = 0;
    }
    if (imgY < 0) {
      imgY = 0;
    }

    int drawW = imgX + width > layer.image.getWidth() ? layer.image.getWidth() - imgX : width;

    int drawH = imgY + height > layer.image.getHeight() ? layer.image.getHeight() - imgY : height;
    try
    {
      graphics.drawRegion(layer.image, imgX, imgY, drawW, drawH, flip, screenX, screenY, 20);
    } catch (Exception e) {
      System.out.println("imgX : " + imgX + " imgY: " + imgY + "  screenX  : " + screenX + "  screenY: " + screenY);
    }
  }
}
