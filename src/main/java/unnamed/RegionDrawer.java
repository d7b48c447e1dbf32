package unnamed;

public class RegionDrawer
{
  private int offsetX;
  private int offsetY;

  public RegionDrawer(int offsetX, int offsetY)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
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
