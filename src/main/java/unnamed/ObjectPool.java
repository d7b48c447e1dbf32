/*
 * reset builds fresh sprite and effect arrays sized by spriteCount and effectCount, fills every
 * slot with a new object tied to this pool, then resets each one; effectCount starts at 0, so
 * effects is empty unless it is raised first.
 */
package unnamed;

public class ObjectPool
{
  public Sprite[] sprites = null;
  public Effect[] effects = null;
  public int spriteCount = 11;
  public int effectCount = 0;

  public void reset()
  {
    this.sprites = new Sprite[this.spriteCount];
    this.effects = new Effect[this.effectCount];

    for (int idx = this.spriteCount - 1; idx >= 0; --idx) {
      this.sprites[idx] = new Sprite(this);
    }
    for (int idx = this.effectCount - 1; idx >= 0; --idx) {
      this.effects[idx] = new Effect(this);
    }

    if (this.sprites != null) {
      for (int idx = 0; idx < this.spriteCount; ++idx) {
        this.sprites[idx].reset();
      }
    }
    if (this.effects != null)
      for (int idx = 0; idx < this.effectCount; ++idx)
        this.effects[idx].reset();
  }
}
