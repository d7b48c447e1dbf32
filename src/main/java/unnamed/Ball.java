package unnamed;

/**
 * A ball with its own position and a second point (topX, topY) painted as a darker ellipse beneath
 * it.
 */
public class Ball
{
  int posY;
  int prevY;
  int width;
  int height;
  int drawWidth;
  int drawHeight;
  int startX;
  int startY;
  int targetX;
  int targetY;
  public int topY;
  float velX;
  float posX;
  float prevX;
  float topX;
  float topVelX;
  public int distance;
  int maxDistance;
  byte mode;
  boolean reachedBat;
  boolean struck;
  float speedFactor;
  int shotIndex;
  int lastShot;
  int spare;
  int level;
  int frame;
  boolean released;
  int timer;
  int groundOffset;
  int radius;
  int lastDelta;
  public int power = 0;
  public int currentAngle = 0;
  public float aimAngle = 0.0F;
  public int startAngle = 0;

  boolean showTrail = false;

  String timingText = "";

  boolean debugFlag = false;

  boolean hitFlag = false;

  int phase = 0;

  int bowlingStyle = 0;

  boolean blocked = false;

  int airTicks = 0;

  int delayTicks = 3;

  int trailCount = 5;
  int trailBase = 0;
  GameState state = new GameState();
  TileMap map;

  public int halfWidth;

  public int mapHeight;

  /**
   * Deliveries bowled in the current over, raised in whole steps and set back to 0 when the over
   * ends. It is a float because the HUD shows overs as oversDone + ballsInOver / 10.
   */
  public float ballsInOver;

  /**
   * Completed overs of the innings.
   */
  public int oversDone;

  /**
   * Deliveries bowled in the innings.
   */
  public int totalBalls;

  /**
   * Result cells the HUD keeps drawn after an over ends, while ballsInOver is back at 0.
   */
  public int ballsShown;

  /**
   * Set when the last delivery ended an over; cleared when play goes on.
   */
  public boolean overComplete;

  /**
   * Set once the match has a result (target reached or all out).
   */
  public boolean matchFinished;

  /**
   * Horizontal offset of the run-up marker from the target; markerScale times it is used on the
   * right-hand side, where the marker is drawn to the left of the target.
   */
  public float markerOffset = 6.0F;
  public float markerScale = 4.0F;

  /**
   * Heights of the crowd strip and of the ground image under the pitch, set by the match.
   */
  public int overlayHeight;
  public int groundHeight;

  /**
   * One tick of the bowler's run-up: steps the run-up animation, whose last frame releases the
   * ball (released). On release shotIndex is set to the over of the next delivery (overs of six
   * balls), so the next reset gives every over its own bowlingStyle: medium,
   * fast, spin in turn.
   */
  public void bowl()
  {
    if (this.released) {
      return;
    }
    advanceFrame();
    if (this.released) {
      this.shotIndex = this.ballsInOver + 1.0F >= 6.0F ? this.oversDone + 1 : this.oversDone;
    }
  }

  /**
   * Returns degrees in [0, 360). With bx equal to ax and by 10 above ay, atan2 gives 0, minus 90
   * is -90, which wraps to 270.
   */
  private float angleTo(float ax, float bx, int ay, int by)
  {
    float angle = (float)((float)Math.atan2(bx - ax, by - ay) * 180.0F / 3.141592653589793D) - 90.0F;
    return angle < 0.0F ? angle + 360.0F : angle;
  }

  /**
   * Steps the phase back 3 degrees per call. The steps are truncated to int before use, and the
   * ball shrinks once timer reaches 13.
   */
  void fallStep()
  {
    this.distance = 0;
    this.phase -= 3;
    float dxStep = (int)(0.05F * Layout.mediumStyle * Math.cos(Math.toRadians(this.phase)));
    float dyStep = (int)(0.09F * Layout.mediumStyle * Math.sin(Math.toRadians(this.phase)));
    this.timer -= 1;
    if (this.timer <= 13) {
      this.width -= 1;
      this.height -= 1;
    }
    this.drawWidth = 0;
    this.drawHeight = 0;
    this.posY = (int)(this.posY - dyStep);
    this.posX = (dxStep * this.topVelX + this.posX);
    // The top point catches up only once the timer runs out or the ball drops below it.
    if ((this.timer > 0) && (this.topY >= this.posY)) {
      return;
    }
    this.topY = this.posY;
    this.topX = this.posX;
  }

  /**
   * Before launch the ball rises toward targetY; reachedBat is set once posY reaches it. Afterwards
   * it swings, or falls when blocked.
   */
  void flyStep() {
    if (this.posY >= this.targetY) {
      this.reachedBat = true;
    }

    if (!this.reachedBat) {
      this.topY += Layout.riseStep + (this.bowlingStyle >> 2);
      this.posX += this.velX;
      this.topX += this.topVelX;
      this.phase += 1;
      // Wrapping at 180 keeps sin in [0, 1].
      if (this.phase >= 180) this.phase = 0;
      float f = (int)(this.bowlingStyle * Math.sin(Math.toRadians(this.phase)) * 5.0D);
      this.lastDelta = ((int)f);
      // The clamp comes after lastDelta is stored, so lastDelta can exceed 21.
      if (f >= 21.0F) {
        f = 21.0F;
      }
      this.airTicks += 1;
      // For the first delayTicks calls the ball moves up 1 pixel instead of by f.
      if (this.airTicks <= this.delayTicks)
        this.posY -= 1;
      else {
        this.posY = ((int)(f + this.posY));
      }
      if (this.posY > this.topY) {
        this.topY = this.posY;
      }
    } else if (!this.blocked) {
      this.topX += this.topVelX;
      this.posX += this.velX;
      this.phase += 1;
      if (this.phase >= 180) {
        this.phase = 0;
      }
      float f = 0.0F;
      if (this.bowlingStyle == Layout.fastStyle)
        f = 0.001F;
      else if (this.bowlingStyle == Layout.mediumStyle)
        f = 0.001F;
      else if (this.bowlingStyle == Layout.spinStyle) {
        f = 0.001F;
      }

      // The product is cast to int, so it is 0 whenever |f * bowlingStyle| is below 1.
      float f1 = (int)(f * this.bowlingStyle * Math.sin(Math.toRadians(this.phase)));
      this.posY = ((int)(this.posY + 1.5F * f1));
      this.topY = ((int)(f1 + Layout.bounceStep + this.topY));
      if (this.bowlingStyle == Layout.spinStyle) {
        this.posX = ((int)(0.12D * this.bowlingStyle * Math.cos(Math.toRadians(this.phase))) + this.posX);
      }
    } else {
      fallStep();
    }

    if (this.blocked) {
      return;
    }if (!this.reachedBat) {
      this.drawWidth = this.width;
      this.drawHeight = this.height;
    } else { this.drawWidth -= 1;
      this.drawHeight -= 1;
    }
    if (this.airTicks > this.delayTicks) {
      this.width += 1;
      this.height += 1;
    }

    // The extra wobble applies only once width reaches bounceStep.
    if (this.width < Layout.bounceStep) {
      return;
    }this.phase += 1;
    if (this.phase >= 180) {
      this.phase = 0;
    }
    float f = (int)(10.0D * Math.sin(Math.toRadians(this.phase)));
    float f1 = (int)(2.0D * Math.cos(Math.toRadians(this.phase)));
    this.posY = ((int)(f + this.posY));
    this.posX += f1;
  }

  /**
   * Stops at the last frame and sets released, which paint needs before it draws anything.
   */
  public void advanceFrame() {
    this.frame += 1;
    if (this.frame >= this.map.groups[this.level].frameCount) {
      this.frame = (this.map.groups[this.level].frameCount - 1);
      this.released = true;
    }
  }

  /**
   * maxDistance is power*(power+1)/2, e.g. 10 gives 55. That equals the sum update feeds into
   * distance as power counts down to 0. It is then capped by groundY and maxDistanceCap.
   */
  public void setup(int angleSlot, byte index, byte mode)
  {
    this.power = Layout.barWidths[index];
    this.power += GameState.randomRange(0, 4);
    if (GameState.angleMode == 0)
      this.currentAngle = AngleTable.anglesA[angleSlot];
    else if (GameState.angleMode == 1) {
      this.currentAngle = AngleTable.anglesB[angleSlot];
    }
    // Angles from 90 up are pushed higher and lower ones lower, so the random spread never pulls
    // toward 90.
    if (this.currentAngle >= 90)
      this.currentAngle += GameState.randomRange(0, 10);
    else {
      this.currentAngle -= GameState.randomRange(0, 10);
    }
    this.startAngle = this.currentAngle;
    this.distance = 0;
    this.struck = true;
    this.maxDistance = ((this.power * (this.power + 1) >> 1));

    if (this.maxDistance > GameState.groundY) {
      this.maxDistance = GameState.groundY;
    }
    if (this.maxDistance > GameState.maxDistanceCap) {
      this.maxDistance = GameState.maxDistanceCap;
    }
    this.mode = mode;
  }

  public void paint(Graphics graphics)
  {
    // Nothing is painted until advanceFrame has reached the last frame.
    if (this.released) {
      graphics.setColor(8414013);
      graphics.fillArc((int)this.topX, this.topY, this.drawWidth, this.drawHeight, 0, 360);

      graphics.setColor(16777215);
      graphics.fillArc((int)this.posX, this.posY, this.width, this.height, 0, 360);

      graphics.setColor(9532494);
      if (this.power > 0) {
        graphics.drawArc((int)this.posX - 1, this.posY - 1, this.width + 2, this.height + 2, 0, 360);
      }
      paintTrail(graphics);

      // Draws three zero-width arcs near the ball's centre column, only once width exceeds 5.
      if (this.width > 5) {
        graphics.setColor(14952502);
        graphics.drawArc((int)this.posX + (this.width >> 1) + 1, this.posY, 0, this.height, 0, 360);

        graphics.setColor(0);
        graphics.drawArc((int)this.posX + (this.width >> 1) - 1, this.posY, 0, this.height, 0, 360);
        graphics.drawArc((int)this.posX + (this.width >> 1) + 2, this.posY, 0, this.height, 0, 360);
      }
    }
  }

  /**
   * trailBase is set even when returning early. Angles are negated because screen y grows
   * downward.
   */
  public void paintTrail(Graphics graphics)
  {
    this.trailBase = (this.width + 1);
    if ((this.width < 1) || (this.height < 1) || (!this.showTrail))
      return;
    graphics.setColor(14034733);
    // Each circle is 5 px farther and 1 px smaller; width 9 gives distances 10, 15, 20 and sizes
    // 10, 9, 8.
    for (int idx = 0; idx < this.trailCount; ++idx) {
      graphics.fillArc((int)(this.posX + Math.cos(this.aimAngle * 3.141592653589793D / 180.0D * -1.0D) * (5 * idx + this.trailBase)), (int)(this.posY + Math.sin(this.aimAngle * 3.141592653589793D / 180.0D * -1.0D) * (5 * idx + this.trailBase)), this.trailBase - 1 * idx, this.trailBase - 1 * idx, 0, 360);
    }
  }

  public void paintMap(Graphics graphics)
  {
    if (!GameState.mirrored)
      this.startX = (MatchScreen.pitchX + this.halfWidth);
    else {
      this.startX = (MatchScreen.pitchX - (this.halfWidth << 1));
    }
    this.map.drawGroup(graphics, GameState.drawer, false, this.level, this.frame, this.startX, Layout.pitchOffsetY + this.startY, 0);
  }

  /**
   * Mode 0 moves along the ground; any other mode flies through the distance phases below.
   */
  public void move(int power, int angle)
  {
    int stepX = (int)(power * Math.cos(Math.toRadians(angle)));

    this.prevX = this.posX;
    this.prevY = this.posY;
    int nextAngle;
    int stepY;
    if (this.mode == 0) {
      nextAngle = angle + 1;
      stepY = (int)(power * Math.sin(Math.toRadians(angle)));
      if (!MatchScreen.isFlashing) {
        if (this.posY > GameState.groundY - this.radius)
          this.topX += stepX;
        if (this.posY > GameState.groundY - this.radius)
          this.topY -= stepY;
      }
      this.posX = this.topX;
      this.distance += power;
      if (this.posY <= this.topY - 3) {
        this.posY += 3;
      }
      else if (this.posY > GameState.groundY - this.radius)
        this.posY = this.topY;
      else {
        this.width =0;
        this.height =0;
      }
      if (this.width >= 5) {
        this.width -= 1;
        this.height -= 1;
      }
      this.drawWidth = this.width;
      this.drawHeight = this.height;

      if (this.power <= 0) {
        this.topY = this.posY;
        this.topX = this.posX;
      }
    }
    else {
      nextAngle = angle + 1;
      stepY = (int)(power * Math.sin(Math.toRadians(angle)));
      boolean flashing = MatchScreen.isFlashing;
      if (stepY >= 20) {
        this.showTrail = true;
      }
      if (this.posY > GameState.groundY - (this.groundOffset + this.radius)) {
        this.posX = this.topX;
      }
      this.distance += power;
      // The first half of maxDistance rises and the last 15 units descend and shrink; in between
      // the ball only shrinks.
      if (this.distance < this.maxDistance >> 1) {
        this.topX += stepX;
        this.posY -= stepY;
        if (this.posY > GameState.groundY - (this.groundOffset + this.radius))
          this.topY -= (stepY + 5);
      }
      else if (this.distance > this.maxDistance - 15) {
        this.posY += 2;
        this.topX += stepX;
        if (this.posY > GameState.groundY - (this.groundOffset + this.radius)) {
          this.topY += 2;
        }
        this.width -= 1;
        this.height -= 1;
        if (this.posY > GameState.groundY - (this.groundOffset + this.radius)) {
          this.posX = -10.0F;
        }
        if ((this.distance >= this.maxDistance) || (this.power == 0)) {
          this.width =0;
          this.height =0;
          this.drawWidth =0;
          this.drawHeight =0;
        }
      }
      else {
        this.width -= 1;
        this.height -= 1;
      }
      this.drawWidth =0;
      this.drawHeight =0;
      if (this.topY <= this.posY) {
        this.topY = this.posY;
      }
      if ((this.distance >= this.maxDistance) || (this.power == 0)) {
        this.width =0;
        this.height =0;
        this.drawWidth =0;
        this.drawHeight =0;
      }
    }

    // aimAngle is kept when the move was purely horizontal or vertical.
    if ((this.posX != this.prevX) && (this.posY != this.prevY)) {
      this.aimAngle = angleTo(this.posX, this.prevX, this.posY, this.prevY);
    }
  }

  /**
   * Divides the vertical gap into 3-pixel steps, at least 1 to avoid dividing by zero; a gap of 30
   * gives 10 steps. topVelX is the top point's horizontal speed.
   */
  public void setTarget(int x, int y)
  {
    this.targetX = x;
    this.targetY = y;
    int steps = (this.targetY - this.topY) / 3;
    if (steps == 0) {
      steps = 1;
    }
    this.velX = ((this.targetX - this.posX) / steps);
    this.topVelX = ((this.targetX - this.topX) / steps);
  }

  public void reset()
  {
    this.timer = ((Layout.scaleCode - 1) * 15);
    this.blocked = false;
    this.width = Layout.ballWidth;
    this.height = Layout.ballHeight;
    this.drawWidth = Layout.shadowWidth;
    this.drawHeight = Layout.shadowHeight;
    this.showTrail = false;
    this.aimAngle = 0.0F;

    if (!GameState.mirrored)
      this.startX = (MatchScreen.pitchX + this.halfWidth);
    else {
      this.startX = (MatchScreen.pitchX - (this.halfWidth << 1));
    }
    this.startY = (MatchScreen.pitchY - (this.mapHeight >> 1));
    this.posX = this.startX;
    this.prevX = this.posX;
    this.posY = this.startY;
    this.prevY = this.posY;
    this.topX = this.posX;
    this.topY = (this.posY + this.mapHeight);
    this.phase =0;
    this.distance =0;
    this.power =0;
    this.reachedBat = false;
    this.struck = false;
    this.released = false;
    this.level =0;
    this.frame =0;
    this.startAngle =0;
    // A negative shotIndex gives a negative remainder, matches no branch and keeps the previous
    // bowlingStyle.
    if (this.shotIndex % 3 == 0)
      this.bowlingStyle = Layout.mediumStyle;
    else if (this.shotIndex % 3 == 1)
      this.bowlingStyle = Layout.fastStyle;
    else if (this.shotIndex % 3 == 2) {
      this.bowlingStyle = Layout.spinStyle;
    }
    this.timingText = "";
    this.airTicks =0;
    this.delayTicks = 3;
  }

  /**
   * Post-decrement means move gets the current power and angle, and each call lowers both by 1.
   */
  public void update()
  {
    if (!this.struck) {
      flyStep();
    }
    else if ((this.struck) && (!this.blocked))
      move(this.power--, this.currentAngle--);
    else
      fallStep();
  }

  public Ball()
  {
    // map has no initializer, so it is always null here. setLayerData runs before load, so its
    // rebuild is skipped.
    if (this.map == null) {
      this.map = new TileMap();
      this.map.setLayerData(12289, this.state.readInts(GameState.tileResource), this.state.readBytes(1));

      this.map.load(12288);
    }
    // level is still 0, so sizes come from group 0.
    this.halfWidth = (this.map.groups[this.level].width >> 1);
    this.mapHeight = this.map.groups[this.level].height;
    this.bowlingStyle = Layout.mediumStyle;
    reset();
  }
}
