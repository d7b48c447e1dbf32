/*
 * Loads and draws animation groups made of frames, each frame a list of parts that point to tile
 * rectangles in image layers. load reads the tile rectangles and the group, frame and part tables
 * from the stream ImageLoader opens; setLayerData fills layer 0 and then rebuilds the layers only
 * when tiles exist, so calling it before load leaves tiles null and skips the rebuild. drawGroup
 * walks a frame's parts, looks up each tile by layer and index, and draws its region through a
 * RegionDrawer, mirrored on request. release clears the tables and destroys the layers.
 */
package unnamed;

public class TileMap
  implements Releasable
{
  int[] layerEnds;
  byte layerCount;
  int groupCount;
  public TileLayer[] layers;
  Tile[][] tiles;
  public Group[] groups;
  DataReader reader = new DataReader();
  DataBuffer bufferA = new DataBuffer();
  DataBuffer bufferB = new DataBuffer();
  public boolean ready = true;

  /**
   * Puts a new empty TileLayer at index and, unless skip is set, copies the rectangle (x, y,
   * width, height) of source into it.
   */
  private void buildLayer(TileLayer source, int index, int x, int y, int width, int height, boolean skip)
  {
    this.layers[index] = new TileLayer();
    if (!skip)
      TileLayer.copyRegion(source, this.layers[index], x, y, width, height, 0);
  }

  private void rebuildLayers(Tile[][] newTiles)
  {
    // Nothing changes unless newTiles, the current layers and ready are all present; the loops
    // below read this.tiles, not newTiles.
    if ((newTiles == null) || (this.layers == null) || (!this.ready))
      return;
    TileLayer[] oldLayers = this.layers;
    this.layers = null;
    this.layerEnds = new int[this.layerCount];

    // total is the tile count summed over all layers, e.g. layers holding 3 and 5 tiles give 8 new
    // layers.
    int total = 0;
    for (int layerIndex = 0; layerIndex < this.layerCount; ++layerIndex)
      total += this.tiles[layerIndex].length;

    if (this.layers == null)
      this.layers = new TileLayer[total];

    int next = 0;
    int rowEnd = 0;
    // layerEnds gets running totals, 3 and 8 in the example; every tile of layer n is cut from old
    // layer n, and the first tile of each layer stays an empty TileLayer because col == 0 skips
    // the copy.
    for (int layerIndex = 0; layerIndex < this.layerCount; ++layerIndex) {
      rowEnd += this.tiles[layerIndex].length;
      this.layerEnds[layerIndex] = rowEnd;
      for (int col = 0; col < this.tiles[layerIndex].length; ++col) {
        TileLayer source = oldLayers[layerIndex];
        int after = next + 1;
        buildLayer(source, next, this.tiles[layerIndex][col].imgX, this.tiles[layerIndex][col].imgY, this.tiles[layerIndex][col].width, this.tiles[layerIndex][col].height, col == 0);
        next = after;
      }
    }
    // Old layers are destroyed only after every copy is made, since each copy reads from them;
    // every slot of oldLayers must be non-null here.
    for (int layerIndex = 0; layerIndex < oldLayers.length; ++layerIndex) {
      oldLayers[layerIndex].destroy();
      oldLayers[layerIndex] = null;
    }
  }

  public void release()
  {
    clearTables();
    destroyLayers();
  }

  /**
   * Drops the parts, frames, groups and tile rows and sets groupCount to 0; layers are untouched,
   * which is why release also calls destroyLayers.
   */
  public void clearTables()
  {
    int groupTotal = this.groupCount;
    if (this.groups != null) {
      for (int idx = 0; idx < groupTotal; ++idx) {
        int frameCount = this.groups[idx].frameCount;
        for (int f = 0; f < frameCount; ++f) {
          if (this.groups[idx].frames[f].parts != null)
            this.groups[idx].frames[f].parts = null;
        }
        this.groups[idx].frameCount = 0;
        if (this.groups[idx].frames != null)
          this.groups[idx].frames = null;
      }
      this.groups = null;
    }
    if (this.tiles != null) {
      for (int idx = 0; idx < this.tiles.length; ++idx)
        if (this.tiles[idx] != null) {
          this.tiles[idx] = null;
        }
      this.tiles = null;
    }
    this.groupCount = 0;
  }

  /**
   * Creates the layers array and layer 0 only when missing, so other existing slots are kept;
   * after setData a rebuild is tried, which needs tiles from load.
   */
  public void setLayerData(int index, int[] colors, byte[][] sourceColors)
  {
    if (this.layers == null)
      this.layers = new TileLayer[1];
    if (this.layers[0] == null)
      this.layers[0] = new TileLayer();
    this.layers[0].setData(index, colors, sourceColors);

    rebuildLayers(this.tiles);
  }

  /**
   * mirrored selects draw transform 2; otherwise transform 0 is used.
   */
  public void drawLayer(Graphics graphics, RegionDrawer drawer, TileLayer layer, boolean mirrored, int screenX, int screenY, int imgX, int imgY, int width, int height, int extra)
  {
    if (!mirrored) {
      drawer.drawImageRegion(graphics, layer, screenX, screenY, imgX, imgY, width, height, 0, extra);
    } else if (mirrored) {
      drawer.drawImageRegion(graphics, layer, screenX, screenY, imgX, imgY, width, height, 2, extra);
    }
  }

  /**
   * Does nothing when groups is null or groupIndex is negative.
   */
  public void drawGroup(Graphics graphics, RegionDrawer drawer, boolean mirrored, int groupIndex, int frameIndex, int offsetX, int offsetY, int extra)
  {
    // A frameIndex at or past the group's frameCount also draws nothing.
    if ((this.groups != null) && (groupIndex >= 0) && (frameIndex < this.groups[groupIndex].frameCount)) {
      int partCount = this.groups[groupIndex].frames[frameIndex].partCount;
      for (int partIndex = 0; partIndex < partCount; ++partIndex) {
        Frame frame = this.groups[groupIndex].frames[frameIndex];
        int partX = frame.parts[partIndex].partX;
        int partY = frame.parts[partIndex].partY;
        int tileIndex = frame.parts[partIndex].tileIndex;
        byte layerIndex = frame.parts[partIndex].layer;
        int frameWidth = frame.frameWidth;
        short width = this.tiles[layerIndex][tileIndex].width;
        short height = this.tiles[layerIndex][tileIndex].height;
        short imgY = this.tiles[layerIndex][tileIndex].imgY;
        int posY = partY + offsetY;
        short imgX;
        int posX;
        // Mirroring reflects a part inside its frame: partX 4, tile width 10 and frameWidth 40
        // place it at 40 - 4 - 10 = 26 from offsetX.
        if (mirrored)
        {
          imgX = this.tiles[layerIndex][tileIndex].imgX;
          posX = frameWidth - partX - width + offsetX;
        } else {
          imgX = this.tiles[layerIndex][tileIndex].imgX;
          posX = partX + offsetX;
        }

        // A part stored as flipped inverts the request, so a flipped part in a mirrored draw ends
        // up with transform 0.
        boolean flipped = frame.parts[partIndex].flipped ? !mirrored : mirrored;
        // The part's layer byte indexes layers directly.
        drawLayer(graphics, drawer, this.layers[layerIndex], flipped, posX, posY, imgX, imgY, width, height, extra);
      }
    }
  }

  /**
   * Replaces layers with a single new TileLayer and allocates it for index with no source data.
   */
  public void setupSingleLayer(int index)
  {
    this.layers = new TileLayer[1];
    for (int idx = 0; idx < this.layers.length; ++idx) {
      this.layers[idx] = new TileLayer();
    }
    this.layers[0].allocate(index, null);
  }

  public int getGroupParam(int index)
  {
    // Gives the group's height, or 0 for an index outside 0 to groupCount - 1.
    return index < this.groupCount && index >= 0 ? this.groups[index].height : 0;
  }

  public void load(int index)
  {
    // Reads in a fixed order: a layer-count byte; per layer a short tile count and four shorts per
    // tile; a short group count; per group frame count, width and height; per frame part count,
    // frameWidth, frameX, frameY and flags; per part x, y, tile index, a flip boolean and a layer
    // byte.
    ImageLoader.open(index);
    this.layerCount = reader.readByte();
    this.tiles = new Tile[this.layerCount][];

    for (int layerIndex = 0; layerIndex < this.layerCount; ++layerIndex) {
      short tileCount = reader.readShort();
      this.tiles[layerIndex] = new Tile[tileCount];
      // One array serves every tile, since Tile receives its four shorts as separate arguments.
      short[] vals = new short[4];
      for (int tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
        for (int valIndex = 0; valIndex < 4; ++valIndex) {
          vals[valIndex] = reader.readShort();
        }
        this.tiles[layerIndex][tileIndex] = new Tile(vals[0], vals[1], vals[2], vals[3]);
      }
    }

    short groupTotal = reader.readShort();
    this.groupCount = groupTotal;
    this.groups = new Group[groupTotal];

    for (int groupIndex = 0; groupIndex < groupTotal; ++groupIndex)
    {
      short frameTotal = reader.readShort();
      short width = reader.readShort();
      short height = reader.readShort();
      this.groups[groupIndex] = new Group();
      this.groups[groupIndex].frameCount = frameTotal;
      this.groups[groupIndex].width = width;
      this.groups[groupIndex].height = height;
      this.groups[groupIndex].frames = new Frame[frameTotal];
      for (int frameIndex = 0; frameIndex < frameTotal; ++frameIndex) {
        short partCount = reader.readShort();
        short frameWidth = reader.readShort();
        short frameX = reader.readShort();
        short frameY = reader.readShort();
        short frameFlags = reader.readShort();
        this.groups[groupIndex].frames[frameIndex] = new Frame();
        this.groups[groupIndex].frames[frameIndex].partCount = partCount;
        this.groups[groupIndex].frames[frameIndex].frameWidth = frameWidth;
        this.groups[groupIndex].frames[frameIndex].frameX = frameX;
        this.groups[groupIndex].frames[frameIndex].frameY = frameY;
        this.groups[groupIndex].frames[frameIndex].frameFlags = frameFlags;
        this.groups[groupIndex].frames[frameIndex].parts = new Part[partCount];
        for (int partIndex = 0; partIndex < partCount; ++partIndex) {
          Frame frame = this.groups[groupIndex].frames[frameIndex];
          Part part = new Part();
          part.partX = reader.readShort();
          part.partY = reader.readShort();
          part.tileIndex = reader.readShort();
          part.flipped = reader.readBoolean();
          part.layer = reader.readByte();
          frame.parts[partIndex] = part;
        }
      }
    }
  }

  public void destroyLayers()
  {
    // Destroys each non-null layer and then drops the array, so a later setLayerData starts from a
    // fresh one-slot array.
    if (this.layers != null) {
      for (int idx = 0; idx < this.layers.length; ++idx)
      {
        if (this.layers[idx] != null) {
          this.layers[idx].destroy();
          this.layers[idx] = null;
        }
      }
    }
    if (this.layers != null)
      this.layers = null;
  }
}
