/*
 * Runs one level of a column-stacking match game. The player slides along the top of the screen,
 * lifts the top piece out of the column below it (a launch) and drops a held piece onto a column.
 * paint draws every frame and, while the level runs and is not paused, first calls update, which
 * advances movement, piece flights, rocket hits and score popups. removeMatches sets off runs of
 * three equal enemy variants, and paint later removes pieces whose explosion is done. The static
 * accessors at the bottom let GameLoopThread, DelayedStartThread and PlacementThread read and
 * change the private timing, lives, combo and board state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import evtario.AbstractMyMidlet;

/**
 * One instance holds one level's board; the next level is a new instance built from the same
 * MenuState, so lives, score and level pass between levels through that object.
 */
public final class MatchGameScreen extends Screen {
   /**
    * One row per level, 30 in all; level 30 ends the game in onKey. Columns 0 and 1 go to
    * Entity.createEntity. Columns 3 and 4 are the lower and upper rocket delay in seconds, and
    * column 5 is the row delay in seconds.
    */
   private static final int[][] levelParams = new int[][]{{1, 4, 10, 10, 20, 13}, {1, 4, 10, 9, 18, 13}, {1, 5, 10, 9, 16, 12}, {1, 5, 10, 8, 14, 11}, {1, 6, 10, 7, 12, 10}, {1, 6, 10, 7, 12, 9}, {2, 4, 10, 10, 19, 12}, {2, 4, 10, 9, 16, 11}, {2, 5, 10, 8, 14, 10}, {2, 5, 10, 7, 12, 9}, {2, 6, 8, 7, 9, 8}, {2, 6, 8, 6, 8, 7}, {3, 4, 8, 8, 16, 11}, {3, 4, 8, 7, 14, 10}, {3, 5, 8, 7, 12, 9}, {3, 5, 8, 6, 10, 8}, {3, 6, 8, 5, 9, 7}, {3, 6, 8, 5, 7, 7}, {4, 4, 8, 7, 12, 10}, {4, 4, 8, 7, 10, 9}, {4, 5, 6, 6, 12, 8}, {4, 5, 6, 6, 9, 7}, {4, 6, 6, 5, 9, 7}, {4, 6, 6, 5, 7, 6}, {5, 4, 6, 6, 11, 9}, {5, 4, 6, 7, 10, 8}, {5, 5, 6, 6, 10, 7}, {5, 5, 6, 6, 8, 7}, {5, 6, 6, 4, 7, 6}, {5, 6, 6, 4, 6, 6}};
   /**
    * Static, so it outlives each screen instance; this class reads and writes it only through
    * getBgmPlayer and setBgmPlayer.
    */
   private static Player bgmPlayer;
   private final Image beamImage;
   private Image startFontImage;
   private Image startFontAltImage;
   private final Image levelCompleteImage;
   private final Image gameOverImage;
   /**
    * Flight time per row of travel, used by startLaunch; with speed 120 and 24-pixel rows a piece
    * needs 120 ms per row.
    */
   private final int speed;
   private final PlayerCharacter player;
   /**
    * minX and maxX bound cursorX, the player's left edge, so that its centre stays over column 0
    * or the last column.
    */
   private final int minX;
   private final int maxX;
   private final int margin;
   /**
    * At rest this is minX plus a whole number of columnWidth steps; during a slide it takes any
    * pixel value in between.
    */
   private int cursorX;
   private int topY;
   /**
    * One Vector of Entity per column. Index 0 is drawn at the bottom of the screen and the last
    * element is the top piece, the one nearest the player.
    */
   private Vector[] columns;
   /**
    * Parallel to columns: slot j holds the time an enemy at row j finished exploding, or null;
    * paint shows a "50" popup there until update clears it after 800 ms.
    */
   private Vector[] scoreTimes;
   /**
    * True from the end of the countdown until the level stops; paint only updates and draws the
    * board while it is set.
    */
   private boolean running;
   /**
    * Position and time at the start of the current slide; update derives cursorX from the elapsed
    * time instead of adding a step each frame.
    */
   private int moveStartX = 0;
   private boolean movingRight;
   private boolean moving = false;
   /**
    * launching is a piece rising from a column to the player and dropping is a held piece falling
    * onto a column; either one blocks steering and fire presses.
    */
   private boolean launching = false;
   private boolean dropping = false;
   private long moveStartTime;
   /**
    * Column boundary the slide ends on once the key is released; 0 means no boundary chosen yet.
    */
   private int targetX;
   private long launchTime;
   private int flightDuration;
   private int targetY;
   private Vector enemyRockets = new Vector();
   private Vector rockets = new Vector();
   /**
    * x of column 0's left edge, with the spare screen width split evenly on both sides.
    */
   private final int boardLeft;
   private int level = 0;
   /**
    * Milliseconds, set to 120000 on every board reset; paint shows whole seconds.
    */
   private int timeLeft;
   private MenuState levelState;
   private final int msPerStep;
   private boolean introDone;
   /**
    * 0 means the countdown has not begun; paint stamps it on the first intro frame.
    */
   private long introStart;
   private final int columnWidth;
   private final int rowHeight;
   /**
    * Already includes 50 points per pending combo; paint subtracts comboCount * 50 before showing
    * it.
    */
   private int score;
   private int lives;
   private ItemSprite lifeIcon;
   private final int maxRows;
   private boolean levelWon;
   private final int[] pressAnyKeyText;
   private boolean paused;
   /**
    * These four are read and written only through the static accessors below, which keep timing
    * state on the screen object for code outside this class.
    */
   private int rocketCounter;
   private int rowCounter;
   private long lastTick;
   private boolean tickPassed;
   private long pauseStart;
   /**
    * y of the held piece, recomputed on every unpaused update.
    */
   private int pieceY;
   private int comboCount;
   private final int[][] menuItems;
   private int menuSelection;
   /**
    * Extra milliseconds from launching item type 1; the time display blinks while this is
    * positive.
    */
   private int timeBonus;
   /**
    * Counts update calls so popup expiry runs on every fifth one.
    */
   private int frameCounter;
   private int comboBonus;
   private final int lineHeight;

   /**
    * Builds a level from the carried MenuState: lives, score, level and player (its choice) come
    * from it, and the playfield is as many whole columns as fit the screen width.
    */
   public MatchGameScreen(GameCanvas canvas, MenuState state) {
      super(canvas);
      // Type 6 is the item that adds a life when launched in update, so its sprite serves as the
      // lives icon.
      this.lifeIcon = new ItemSprite(6);
      new MusicPlayer();
      this.lives = state.lives;
      this.score = state.score;
      this.level = state.level;
      // Ten backgrounds are cycled, so level 13 uses bkg_3.png.
      background = BaseCanvas.loadImage("bkg_" + this.level % 10 + ".png");
      this.columnWidth = EnemySprite.getCellWidth();
      this.rowHeight = EnemySprite.getCellHeight();
      this.levelState = state;
      this.player = state.choice;
      this.msPerStep = this.player.getMsPerStep();
      this.speed = this.player.getFlightSpeed();
      this.margin = 4;
      // Example: a 176-pixel screen and 24-pixel columns give 7 columns, 8 spare pixels and
      // boardLeft 4.
      int columnCount = canvas.getWidth() / this.columnWidth;
      int spareWidth = canvas.getWidth() - columnCount * this.columnWidth;
      this.boardLeft = spareWidth / 2;
      this.columns = new Vector[columnCount];
      this.scoreTimes = new Vector[columnCount];

      for(int i = 0; i < this.columns.length; ++i) {
         this.columns[i] = new Vector();
         this.scoreTimes[i] = new Vector();
      }

      // minX lines the player sprite's centre up with column 0, and maxX is the same spot over the
      // last column.
      this.minX = this.boardLeft - (this.player.getFrameWidth() - this.columnWidth) / 2;
      // Example: boardLeft 4, frame width 32 and column width 24 give minX 0, and with 7 columns
      // maxX 144.
      this.maxX = this.minX + (columnCount - 1) * this.columnWidth;
      // The player's top edge sits below the one line of HUD text.
      this.topY = this.margin + Fonts.smallFont.getLineHeight();
      // Rows that fit between the player sprite and the bottom of the screen. checkOverflow ends
      // the life when any column grows past this.
      this.maxRows = (canvas.getHeight() - this.topY - this.player.getFrameHeight()) / this.rowHeight;
      this.pressAnyKeyText = Fonts.textEncoder.encode("PRESS ANY KEY");
      // Menu lines are spaced at 5/4 of the font height, e.g. 12 gives 15.
      this.lineHeight = 5 * Fonts.smallFont.getLineHeight() / 4;
      this.menuItems = new int[2][];
      this.menuItems[0] = Fonts.upperCaseText.encode("RESUME GAME");
      this.menuItems[1] = Fonts.upperCaseText.encode("EXIT GAME");
      // Needs the column Vectors and minX set first, since it sets cursorX and spawns the first
      // row.
      this.resetBoard();
      this.beamImage = BaseCanvas.loadImage("beam.png");
      this.startFontImage = BaseCanvas.loadImage("start_font.png");
      this.startFontAltImage = BaseCanvas.loadImage("start_font_1.png");
      this.levelCompleteImage = BaseCanvas.loadImage("level_complete.png");
      this.gameOverImage = BaseCanvas.loadImage("gameover.png");
   }

   /**
    * Gives the current level a fresh board, both at construction and through resetBoardStatic. It
    * restores 120 s, puts the player at the left end and sets introDone false, so paint replays
    * the countdown.
    */
   private void resetBoard() {
      this.levelWon = false;
      this.timeLeft = 120000;
      this.cursorX = this.minX;
      this.player.reset();
      this.player.linkedSprite = null;
      this.player.stand();
      this.launching = false;
      this.dropping = false;
      this.introDone = false;
      this.moving = false;
      this.introStart = 0L;

      for(int i = 0; i < this.columns.length; ++i) {
         this.columns[i].removeAllElements();
         this.scoreTimes[i].removeAllElements();

         // paint writes popup times with setElementAt(row), which only works on existing slots, so
         // each column gets 20 empty slots up front.
         for(int j = 0; j < 20; ++j) {
            this.scoreTimes[i].addElement(null);
         }
      }

      System.gc();
      // Each board starts with one row of pieces; spawnRow also runs the overflow and match
      // checks.
      this.spawnRow();
   }

   /**
    * Each destroyed enemy adds 50 points and one pending combo; the first one of a chain also sets
    * comboBonus to 100. comboCount is lowered or reset only through the static accessors.
    */
   private void addCombo() {
      this.score += 50;
      if (this.comboCount == 0) {
         this.comboBonus = 100;
      }

      ++this.comboCount;
   }

   /**
    * Explodes the 3x3 block around (column, row). Cells outside the board or above a column's top
    * throw, and the catch skips them, so edges and short columns need no bounds checks.
    */
   private void explodeNeighbors(int column, int row) {
      Vector chained = new Vector();

      for(int c = column - 1; c < column + 2; ++c) {
         for(int r = row - 1; r < row + 2; ++r) {
            try {
               Entity entity;
               // Pieces already exploding are skipped so that no enemy is counted twice.
               if (!(entity = (Entity)this.columns[c].elementAt(r)).exploding) {
                  entity.startExplosion(0);
                  if (entity instanceof EnemySprite) {
                     this.addCombo();
                  }

                  // neighbouring bombs are set off in turn
                  if ((c != column || r != row) && entity instanceof ItemSprite && ((ItemSprite)entity).type == 5) {
                     chained.addElement(new int[]{c, r});
                  }
               }
            } catch (Throwable ignored) {
            }
         }
      }

      // Bombs other than the centre one are handed to a PlacementThread rather than exploded here
      // in a nested call.
      if (chained.size() != 0) {
         (new PlacementThread(this, chained)).start();
      }

   }

   /**
    * One game tick, called from paint while running and not paused. It moves the player, animates
    * the carried piece, finishes a launch or drop once its flight time has passed, tests rocket
    * hits and ages score popups.
    */
   private void update() {
      long now = System.currentTimeMillis();
      // The player is only steered while it is not exploding and no piece is in flight.
      if (!this.player.isExplosionDone() && !this.player.exploding && !this.launching && !this.dropping) {
         long moveNow = System.currentTimeMillis();
         int key;
         // currentKey is nonzero while a key is held; a held key starts or reverses a slide, and a
         // release lets the slide run on to a column boundary.
         if ((key = this.canvas.currentKey) != 0 && !this.paused) {
            int action;
            if ((action = this.canvas.toGameAction(key)) == Canvas.LEFT || action == Canvas.RIGHT) {
               // Clearing the target makes the snap point be chosen again after the key is
               // released.
               this.targetX = 0;
               if (!this.moving) {
                  // Starting the clock 10 ms early means the first computed step already counts 10
                  // ms of travel.
                  this.moveStartTime = moveNow - 10L;
                  this.moving = true;
                  this.moveStartX = this.cursorX;
                  this.movingRight = action == Canvas.RIGHT;
                  if (this.movingRight) {
                     this.player.runRight();
                  } else {
                     this.player.runLeft();
                  }
               } else if (this.movingRight == (action != Canvas.RIGHT)) {
                  this.moving = false;
               }
            }
         } else if (this.moving) {
            if (this.movingRight) {
               if (this.targetX == 0) {
                  // snap to the next column boundary to the right
                  int snapX = this.minX;
                  // Example: minX 0, width 24, cursorX 50 tries 0, 24, 48, 72 and snaps to 72.
                  while (snapX < this.cursorX) {
                     snapX += this.columnWidth;
                  }

                  this.targetX = snapX;
               }

               if (this.cursorX >= this.targetX) {
                  this.cursorX = this.targetX;
                  this.targetX = 0;
                  this.moving = false;
                  this.player.stand();
               }
            } else {
               if (this.targetX == 0) {
                  // snap to the next column boundary to the left
                  int snapX = this.maxX;
                  // Example: maxX 144, width 24, cursorX 50 tries 144, 120, 96, 72, 48 and snaps
                  // to 48.
                  while (snapX > this.cursorX) {
                     snapX -= this.columnWidth;
                  }

                  this.targetX = snapX;
               }

               if (this.cursorX <= this.targetX) {
                  this.cursorX = this.targetX;
                  this.targetX = 0;
                  this.moving = false;
                  this.player.stand();
               }
            }
         }

         if (this.moving) {
            // Speed is set by time, not frame rate: msPerStep 5 and 100 ms elapsed move 20 pixels,
            // clamped to the board.
            int step = (int)(moveNow - this.moveStartTime) / this.msPerStep;
            this.cursorX = Math.min(this.maxX, Math.max(this.minX, this.moveStartX + step * (this.movingRight ? 1 : -1)));
         }
      }

      Entity carried = this.player.linkedSprite;
      if (!this.paused) {
         // restY is the carried piece's rest position, 7/8 of the way down the player sprite.
         int restY = this.topY + 7 * this.player.getFrameHeight() / 8;
         this.pieceY = restY;
         if (this.launching || this.dropping) {
            if (this.launching) {
               // A launch runs from targetY at t=0 up to restY at t=flightDuration. Example: restY
               // 49, targetY 137 and 440 ms put the piece at 93 after 220 ms.
               this.pieceY = (int)(this.targetY - (now - this.launchTime) * (this.targetY - this.pieceY) / this.flightDuration);
            } else {
               // A drop runs the other way, from restY down to targetY.
               this.pieceY = this.pieceY + (int)((now - this.launchTime) * (this.targetY - this.pieceY) / this.flightDuration);
            }

            // Past the flight time the launch formula would overshoot upward, so the piece is held
            // at its rest height.
            this.pieceY = Math.max(restY, this.pieceY);
         }
      }

      // The flight is over. A drop lands the piece in the cursor column, and a launch leaves it
      // attached to the player.
      if (carried != null && now > this.launchTime + this.flightDuration) {
         if (this.dropping) {
            this.player.linkedSprite = null;
            // Only enemies join the column. A dropped item is used up, so row points at the piece
            // it landed on, or is -1 on an empty column.
            int column = this.getCursorColumn();
            if (carried instanceof EnemySprite) {
               this.columns[column].addElement(carried);
               this.removeMatches();
            }

            int row = this.columns[column].size() - 1;
            if (carried instanceof EnemySprite) {
               for(int i = 0; i < this.columns[column].size(); ++i) {
                  try {
                     Entity entity;
                     if (!(entity = (Entity)this.columns[column].elementAt(i)).exploding) {
                        entity.startAnimation();
                     }
                  } catch (Throwable ignored) {
                  }
               }
            } else if (carried instanceof ItemSprite) {
               int type = ((ItemSprite)carried).type;
               switch(type) {
               // Type 0 sets off every piece on the board of the same enemy variant or item type
               // as the piece it lands on; only enemies add combo points.
               case 0:
                  // clears every piece of the kind it lands on
                  if (this.columns[column].size() != 0) {
                     Entity top = (Entity)this.columns[column].lastElement();
                     boolean enemyTop = false;
                     int matchType = 0;
                     if (top instanceof EnemySprite) {
                        enemyTop = true;
                        matchType = ((EnemySprite)top).variant;
                     } else if (top instanceof ItemSprite) {
                        matchType = ((ItemSprite)top).type;
                     }

                     for(int c = 0; c < this.columns.length; ++c) {
                        for(int r = 0; r < this.columns[c].size(); ++r) {
                           Entity entity = (Entity)this.columns[c].elementAt(r);
                           if (enemyTop) {
                              if (entity instanceof EnemySprite && ((EnemySprite)entity).variant == matchType) {
                                 entity.startExplosion(5);
                                 this.addCombo();
                              }
                           } else if (entity instanceof ItemSprite && ((ItemSprite)entity).type == matchType) {
                              entity.startExplosion(5);
                           }
                        }
                     }
                  }
                  break;
               // Type 3 sets off every piece in the column it lands on.
               case 3:
                  for(int i = 0; i < this.columns[column].size(); ++i) {
                     Entity entity;
                     if (!(entity = (Entity)this.columns[column].elementAt(i)).exploding) {
                        entity.startExplosion(1);
                        if (entity instanceof EnemySprite) {
                           this.addCombo();
                        }
                     }
                  }
                  break;
               // Type 4 places a Rocket at the column's centre, half a row above its top;
               // updateRocket moves its hits along the bottom row.
               case 4:
                  int rocketX = this.boardLeft + column * this.columnWidth + this.columnWidth / 2;
                  int rocketY = this.canvas.getHeight() - this.columns[column].size() * this.rowHeight - this.rowHeight / 2;
                  this.rockets.addElement(new Rocket(rocketX, rocketY));
                  break;
               // Type 5 is a bomb that explodes the 3x3 area around the piece it lands on.
               case 5:
                  this.explodeNeighbors(column, row);
                  break;
               default:
                  break;
               }
            }
         } else if (this.launching) {
            // Types 1 (5 s extra time) and 6 (one extra life) take effect as soon as they reach
            // the player and are not kept; other pieces stay held for a drop.
            if (carried instanceof ItemSprite) {
               int type = ((ItemSprite)carried).type;
               boolean consumed = false;
               switch(type) {
               case 1:
                  consumed = true;
                  if (this.timeBonus < 0) {
                     this.timeBonus = 0;
                  }

                  this.timeBonus += 5000;
                  break;
               case 6:
                  consumed = true;
                  ++this.lives;
                  break;
               default:
                  break;
               }

               if (consumed) {
                  this.player.linkedSprite = null;
               }
            }

            carried.startAnimation();
         }

         // With launchTime at 0 this block runs again on every tick while a piece is held, but
         // with neither flag set it only clears the flags again.
         this.launchTime = 0L;
         this.launching = false;
         if (this.dropping) {
            // A drop may have made its column taller, so the overflow check runs here.
            this.checkOverflow();
         }

         this.dropping = false;
      }

      // The hit box is the player sprite shrunk by a fifth of its smaller side on each edge, so
      // near misses do not count.
      int hitInset = Math.min(this.player.getFrameWidth(), this.player.getFrameHeight()) / 5;

      // Walking backwards lets rockets be removed during the loop without skipping the next one.
      for(int i = this.enemyRockets.size() - 1; i >= 0; --i) {
         EnemyRocket rocket;
         int rocketY = (rocket = (EnemyRocket)this.enemyRockets.elementAt(i)).posY;
         int rocketX;
         // Rockets whose bottom edge has passed above the screen are dropped.
         if (rocket.posY + EnemyRocket.getFrameHeight() < 0) {
            this.enemyRockets.removeElementAt(i);
         } else if (rocketY <= this.topY + this.player.getFrameHeight() - hitInset && rocketY + EnemyRocket.getFrameHeight() >= this.topY + hitInset && (rocketX = rocket.posX) + EnemyRocket.getHalfWidth() >= this.cursorX + hitInset && rocketX <= this.cursorX + this.player.getFrameWidth() - hitInset) {
            // A hit destroys the player, drops the carried piece and starts the delayed thread that
            // handles losing the life.
            this.enemyRockets.removeElementAt(i);
            if (Fonts.isVibraOn()) {
               // Vibration runs only when the game setting for it is on.
               Display.getDisplay(this.canvas.midlet).vibrate(1000);
            }

            MusicPlayer.stopMusic();
            this.player.startExplosion(0);
            this.player.linkedSprite = null;
            // Both the player hit and column overflow lead to this same thread.
            this.startDelayedThread();
         }
      }

      for(int i = this.rockets.size() - 1; i >= 0; --i) {
         if (this.updateRocket((Rocket)this.rockets.elementAt(i))) {
            this.rockets.removeElementAt(i);
         }
      }

      // expired score popups are cleared every fifth frame
      if (this.frameCounter++ % 5 <= 0) {
         for(int i = 0; i < this.scoreTimes.length; ++i) {
            for(int j = 0; j < this.scoreTimes[i].size(); ++j) {
               Object entry;
               if ((entry = this.scoreTimes[i].elementAt(j)) instanceof Long && (Long)entry + 800L < now) {
                  this.scoreTimes[i].setElementAt(null, j);
               }
            }
         }

      }
   }

   /**
    * Draws the HUD, then one of four states: the countdown while introDone is false, the board
    * while running, or the level-complete or game-over screen. The pause menu is drawn over
    * whichever of these applies.
    */
   public final void paint(Graphics graphics) {
      if (background != null) {
         graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
      }

      // Combo points already added to score are left out of the display until comboCount is
      // lowered.
      String scoreText = (this.score - this.comboCount * 50) + "";
      Fonts.smallFont.drawText(graphics, Fonts.textEncoder.encode(scoreText), this.margin, 2);

      // While a time bonus is active and the game is not paused, the clock is drawn only in the
      // first half of each second, so it blinks.
      if (this.paused || this.timeBonus <= 0 || System.currentTimeMillis() % 1000L < 500L) {
         String timeText = this.timeLeft / 1000 + "";
         Fonts.smallFont.drawTextAligned(graphics, Fonts.textEncoder.encode(timeText), this.canvas.getWidth() - this.margin, 2, Graphics.TOP | Graphics.RIGHT);
      }

      int[] levelText = Fonts.textEncoder.encode((this.level + 1) + "");
      Fonts.smallFont.drawTextAligned(graphics, levelText, this.canvas.getWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);

      int lifeX = this.canvas.getWidth() - this.margin - this.lifeIcon.getFrameWidth();
      for (int i = 0; i < this.lives; i++) {
         this.lifeIcon.drawAt(graphics, lifeX, this.topY);
         // Life icons overlap: with a 16-pixel icon each one is drawn 3 pixels left of the
         // previous.
         lifeX -= this.lifeIcon.getFrameWidth() / 8 + 1;
      }

      long now = System.currentTimeMillis();

      /// Level Intro
      if (!this.introDone) {
         // Timing starts on the first intro frame painted, not when the board was built.
         if (this.introStart == 0L) this.introStart = now;
         int elapsed = (int) (now - this.introStart);
         int introStep = elapsed / 1000;

         if (introStep < 3) { /// Countdown: one frame of the strip per second.
            int frameWidth = this.startFontImage.getWidth() / 3;
            int startDrawX = (this.canvas.getWidth() - frameWidth) / 2;
            int startDrawY = (this.canvas.getHeight() - this.startFontImage.getHeight()) / 2;
            graphics.setClip(startDrawX, startDrawY, frameWidth, this.startFontImage.getHeight());
            // start_font.png holds three frames side by side; the clip shows one, and the image is
            // shifted left by introStep frames, so second 0 shows frame 0 and second 2 shows frame
            // 2.
            graphics.drawImage(this.startFontImage, startDrawX - introStep * frameWidth, startDrawY, Graphics.TOP | Graphics.LEFT);

         } else if (introStep < 4) { /// Final start image.
            graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
            graphics.drawImage(this.startFontAltImage, (this.canvas.getWidth() - this.startFontAltImage.getWidth()) / 2, (this.canvas.getHeight() - this.startFontAltImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

         } else {
            // After 4 s the music starts and the game loop thread begins; this runs once per
            // board, since introDone is then true.
            MusicPlayer.startMusic();
            this.introDone = true;
            this.running = true;
            (new GameLoopThread(this)).start();
         }
      } else if (this.running) {
         if (!this.paused) {
            try {
               // A failure in update is swallowed so that the frame is still drawn.
               this.update();
            } catch (Throwable throwable) {
            }
         }

         int currentX = this.boardLeft;
         boolean needsMatchCheck = false;

         for (int i = 0; i < this.columns.length; i++) {
            int currentY = this.canvas.getHeight() - this.columns[i].size() * this.rowHeight;
            // Pieces are walked from the top of the stack down, so removing a finished explosion
            // does not shift indices still to be visited.
            for (int j = this.columns[i].size() - 1; j >= 0; j--) {
               Entity entity;
               if ((entity = (Entity) this.columns[i].elementAt(j)).isExplosionDone()) {
                  this.columns[i].removeElementAt(j);
                  if (entity instanceof EnemySprite) {
                     // The popup time is stored at the row the enemy occupied.
                     this.scoreTimes[i].setElementAt(new Long(now), j);
                  }
                  needsMatchCheck = true;
               } else {
                  entity.drawAt(graphics, currentX, currentY);
                  currentY += this.rowHeight;
               }
            }
            currentX += this.columnWidth;
         }

         // Removing pieces lets the ones above settle into new neighbours, so matches are tested
         // again.
         if (needsMatchCheck) this.removeMatches();

         int timeX = this.boardLeft;
         graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
         for (int i = 0; i < this.scoreTimes.length; i++) {
            // Popup slot j is drawn at row j counted up from the bottom, where that enemy was.
            int timeY = this.canvas.getHeight() - this.rowHeight;
            for (int j = 0; j < this.scoreTimes[i].size(); j++) {
               Object timeEntry = this.scoreTimes[i].elementAt(j);
               if (timeEntry instanceof Long) {
                  Fonts.smallFont.drawTextAligned(graphics, Fonts.textEncoder.encode("50"),
                     timeX + this.columnWidth / 2, timeY + this.rowHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
               }
               timeY -= this.rowHeight;
            }
            timeX += this.columnWidth;
         }

         // The beam is drawn only while a piece is in flight.
         if (this.launching || this.dropping) {
            graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
            graphics.drawImage(this.beamImage, this.cursorX +
               (this.player.getFrameWidth() - this.beamImage.getWidth()) / 2,
               this.topY + this.player.getFrameHeight() / 2, Graphics.TOP | Graphics.LEFT);
         }

         this.player.drawAt(graphics, this.cursorX, this.topY);

         Entity linkedSprite;
         if ((linkedSprite = this.player.linkedSprite) != null) {
            // The held piece is centred under the player at the height update computed.
            linkedSprite.drawAt(graphics, this.cursorX +
               (this.player.getFrameWidth() - this.columnWidth) / 2, this.pieceY);
         }

         for (int i = 0; i < this.enemyRockets.size(); i++) {
            ((EnemyRocket) this.enemyRockets.elementAt(i)).draw(graphics);
         }

         for (int i = 0; i < this.rockets.size(); i++) {
            ((Rocket) this.rockets.elementAt(i)).draw(graphics);
         }

      } else {
         int startY;
         if (this.levelWon) {
            graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
            graphics.drawImage(this.levelCompleteImage, this.canvas.getWidth() / 2, this.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            if (now % 1000L < 500L) {
               Fonts.smallFont.drawTextAligned(graphics, this.pressAnyKeyText,
                  this.canvas.getWidth() / 2, this.canvas.getHeight() / 2 + this.levelCompleteImage.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
            }
         } else {
            // Four lines of text height are used to centre the game-over block vertically.
            int totalHeight = 3 + 1;
            startY = (this.canvas.getHeight() - totalHeight * this.lineHeight) / 2;
            graphics.drawImage(this.gameOverImage, this.canvas.getWidth() / 2, startY, Graphics.VCENTER | Graphics.HCENTER);
            startY += this.gameOverImage.getHeight();

            Fonts.smallFont.drawTextAligned(graphics,
               Fonts.textEncoder.encode("LEVELS COMPLETED " + this.levelState.level),
               this.canvas.getWidth() / 2, startY, Graphics.VCENTER | Graphics.HCENTER);
            startY += this.lineHeight;

            Fonts.smallFont.drawTextAligned(graphics,
               Fonts.textEncoder.encode("TOTAL SCORE " + this.score),
               this.canvas.getWidth() / 2, startY, Graphics.VCENTER | Graphics.HCENTER);
            startY += 2 * this.lineHeight;

            if (now % 1000L < 500L) {
               Fonts.smallFont.drawTextAligned(graphics, this.pressAnyKeyText,
                  this.canvas.getWidth() / 2, startY, Graphics.VCENTER | Graphics.HCENTER);
            }
         }
      }

      if (this.paused) {
         this.canvas.drawTiledBackground(graphics);
         // Centres the menu items on the screen.
         int menuY = (this.canvas.getHeight() - (this.menuItems.length - 1) * this.lineHeight) / 2;

         for (int i = 0; i < this.menuItems.length; i++) {
            if (i == this.menuSelection) {
               // The selected item gets a full-width bar and the normal menu font; the others use
               // the shadow font.
               graphics.setColor(13408614);
               graphics.fillRect(0, menuY - this.lineHeight / 2,
                  this.canvas.getWidth(), this.lineHeight);
            }
            (i == this.menuSelection ? Fonts.menuFont : Fonts.menuFontShadow).drawTextAligned(graphics, this.menuItems[i],
               this.canvas.getWidth() / 2, menuY, Graphics.VCENTER | Graphics.HCENTER);
            menuY += this.lineHeight;
         }
      }
   }

   /**
    * Ends the game: saves score and lives into the MenuState, then opens name entry or the
    * high-score list.
    */
   private void showNextScreen() {
      this.canvas.setBusy(true);
      this.saveState();
      HistoryStore history = HistoryStore.getInstance();
      background = null;
      Screen next;
      // a score above the lowest stored entry goes to name entry
      if (this.levelState.score > history.getValue(history.getItemCount() - 1)) {
         next = new NameEntryScreen(this.canvas, this.levelState.score);
      } else {
         next = new HighScoreScreen(this.canvas);
      }

      this.canvas.setScreen(next);
      this.canvas.setBusy(false);
   }

   /**
    * Copies score and lives into the MenuState that the next MatchGameScreen constructor reads.
    */
   private void saveState() {
      this.levelState.score = this.score;
      this.levelState.lives = this.lives;
   }

   /**
    * Moves a Rocket through three phases and returns true only once it has left the right edge, so
    * the caller can remove it. Each phase sets off the bottom piece (index 0) of a column at most
    * once, guided by hitCount.
    */
   private boolean updateRocket(Rocket rocket) {
      if (!rocket.launched) {
         // Phase one: once the rocket reaches the bottom row it starts flying, sets off the bottom
         // piece of its own column and counts one hit.
         if (rocket.posY >= this.canvas.getHeight() - this.rowHeight / 2) {
            rocket.launch();
            int column = this.getColumnAt(rocket.posX);
            if (this.columns[column].size() != 0) {
               try {
                  Entity entity;
                  if (!(entity = (Entity)this.columns[column].elementAt(0)).exploding) {
                     entity.startExplosion(0);
                     if (entity instanceof EnemySprite) {
                        this.addCombo();
                     }
                  }
               } catch (Throwable ignored) {
               }
            }

            rocket.addHit();
         }
      } else if (!rocket.flyingRight) {
         // Phase two ends at the centre of column 0, where the rocket turns right.
         if (rocket.posX <= this.boardLeft + this.columnWidth / 2) {
            rocket.turnRight();
         } else {
            int startColumn = this.getColumnAt(rocket.startX);
            int column = this.getColumnAt(rocket.posX - Rocket.getFrameWidth() / 2);
            // startColumn - column + 1 is how many columns the rocket has crossed, counting both
            // ends; a hit happens only when that exceeds hitCount.
            if (startColumn - column + 1 > rocket.hitCount) {
               if (this.columns[column].size() != 0) {
                  try {
                     Entity entity;
                     if (!(entity = (Entity)this.columns[column].elementAt(0)).exploding) {
                        entity.startExplosion(0);
                        if (entity instanceof EnemySprite) {
                           this.addCombo();
                        }
                     }
                  } catch (Throwable ignored) {
                  }
               }

               rocket.addHit();
            }
         }
      } else if (!rocket.offScreen) {
         // Phase three: the rocket is finished once it is half a frame past the right edge.
         if (rocket.posX >= this.canvas.getWidth() + Rocket.getFrameWidth() / 2) {
            rocket.leaveScreen();
            return true;
         }

         int column;
         // The column under the rocket's right edge is hit only while it is on the board and
         // column + 1 exceeds hitCount.
         if ((column = this.getColumnAt(rocket.posX + Rocket.getFrameWidth() / 2)) < this.columns.length && column + 1 > rocket.hitCount) {
            if (this.columns[column].size() != 0) {
               try {
                  Entity entity;
                  if (!(entity = (Entity)this.columns[column].elementAt(0)).exploding) {
                     entity.startExplosion(0);
                     if (entity instanceof EnemySprite) {
                        this.addCombo();
                     }
                  }
               } catch (Throwable ignored) {
               }
            }

            rocket.addHit();
         }
      }

      return false;
   }

   /**
    * Uses the player's centre, so a player at cursorX 48 with a 32-pixel frame picks column 2 when
    * minX is 0 and columns are 24 wide.
    */
   private int getCursorColumn() {
      return this.getColumnAt(this.cursorX + this.player.getFrameWidth() / 2);
   }

   /**
    * Counts the column boundaries, starting from minX, that lie left of x, minus one. With minX 0
    * and width 24, x = 50 passes 0, 24 and 48 and returns 2; any x at or below minX returns -1.
    */
   private int getColumnAt(int x) {
      int columnX = this.minX;

      int column;
      for(column = -1; x > columnX; columnX += this.columnWidth) {
         ++column;
      }

      return column;
   }

   /**
    * Handles a key press in three modes: while the level runs, after it ends, and in the pause
    * menu.
    */
   public final void onKey(int keyCode, boolean longPress) {
      int action = this.canvas.toGameAction(keyCode);
      long now = System.currentTimeMillis();
      if (!this.paused) {
         // keyCode -6 or -7 pauses: the music stops, the menu resets to its first item and the
         // rockets are frozen.
         if (this.running && !longPress && (keyCode == -6 || keyCode == -7)) {
            this.paused = true;
            MusicPlayer.stopMusic();
            if (this.paused) {
               this.pauseStart = now;
               this.menuSelection = 0;
            }

            for(int i = 0; i < this.rockets.size(); ++i) {
               Rocket rocket = (Rocket)this.rockets.elementAt(i);
               rocket.pause();
            }

            for(int i = 0; i < this.enemyRockets.size(); ++i) {
               EnemyRocket enemyRocket = (EnemyRocket)this.enemyRockets.elementAt(i);
               enemyRocket.stop();
            }

         } else if (this.running) {
            // keyCode -5 or 5 either lifts the top piece or drops the held one, but only when the
            // player is standing still, unhurt and nothing is in flight.
            if (!longPress && (keyCode == -5 || keyCode == Canvas.KEY_NUM5) && !this.moving && !this.player.exploding && !this.player.isExplosionDone() && !this.dropping && !this.launching) {
               int column = this.getCursorColumn();
               if (this.player.linkedSprite == null) {
                  if (this.columns[column].size() <= 0) {
                     return;
                  }

                  Entity top;
                  if (!(top = (Entity)this.columns[column].lastElement()).exploding) {
                     if (top instanceof ItemSprite) {
                        ItemSprite item = (ItemSprite)top;
                        // A lifted item of type 2 is rerolled until it becomes another type.
                        while (item.type == 2) {
                           item.type = ItemSprite.randomType();
                        }
                     }

                     this.player.linkedSprite = top;
                     top.resetPose();
                     int last = this.columns[column].size() - 1;
                     this.columns[column].removeElementAt(last);
                     this.launching = true;
                     // After the piece is removed, targetY is the slot it came from, where the
                     // launch starts.
                     this.targetY = this.canvas.getHeight() - (this.columns[column].size() + 1) * this.rowHeight;
                     this.startLaunch();
                  }
               } else {
                  this.dropping = true;
                  this.player.linkedSprite.clearPose();
                  // A drop aims at the slot just above the column's current top.
                  this.targetY = this.canvas.getHeight() - (this.columns[column].size() + 1) * this.rowHeight;
                  this.startLaunch();
               }
            }

         } else if (!longPress && this.introDone) {
            // Any short press on the end screen moves on; a won level goes to the next level with
            // the saved MenuState.
            if (this.levelWon) {
               this.levelState.level = this.level + 1;
               this.saveState();
               // Winning level index 29 sets level to 30, the last row of levelParams, so the game
               // ends there.
               if (this.levelState.level == 30) {
                  this.showNextScreen();
               } else {
                  this.canvas.setBusy(true);
                  this.canvas.setScreen(new MatchGameScreen(this.canvas, this.levelState));
                  this.canvas.setBusy(false);
               }

            } else {
               this.showNextScreen();
            }
         }
      } else {
         if (action == Canvas.UP || action == Canvas.DOWN) {
            // Adding the item count before the modulo keeps the selection in range when moving up
            // from item 0.
            this.menuSelection = (this.menuSelection + (action == Canvas.DOWN ? 1 : -1) + this.menuItems.length) % this.menuItems.length;
            return;
         }

         if (action == Canvas.FIRE) {
            if (this.menuSelection == 0) {
               MusicPlayer.startMusic();
               this.paused = false;
               // Flight, slide and rocket clocks are shifted by the pause length, so they continue
               // from where they stopped.
               int pausedFor = (int)(now - this.pauseStart);
               this.launchTime += pausedFor;
               this.moveStartTime += pausedFor;

               for(int i = 0; i < this.rockets.size(); ++i) {
                  ((Rocket)this.rockets.elementAt(i)).resume(pausedFor);
               }

               for(int i = 0; i < this.enemyRockets.size(); ++i) {
                  ((EnemyRocket)this.enemyRockets.elementAt(i)).resume(pausedFor);
               }

               return;
            }

            // Exit leaves straight for the high-score list without saving score or lives.
            this.canvas.setBusy(true);
            this.running = false;
            MusicPlayer.stopMusic();
            background = null;
            this.canvas.setScreen(new HighScoreScreen(this.canvas));
            this.canvas.setBusy(false);
         }

      }
   }

   /**
    * Stamps the flight start and derives its length from the distance between the rest height and
    * targetY.
    */
   private void startLaunch() {
      this.launchTime = System.currentTimeMillis();
      int restY = this.topY + 7 * this.player.getFrameHeight() / 8;
      // Example: targetY 137, restY 49, speed 120 and rows of 24 give 88 * 120 / 24 = 440 ms.
      this.flightDuration = (this.targetY - restY) * this.speed / this.rowHeight;
   }

   /**
    * Collects every run of three equal enemy variants across vertical, horizontal and both
    * diagonal directions, then sets them off. Items fail the EnemySprite cast and missing cells
    * throw, and both are caught, so either one simply breaks a run.
    */
   private void removeMatches() {
      Vector matched = new Vector();

      // vertical runs of three
      for(int c = 0; c < this.columns.length; ++c) {
         // Vertical runs start at rows 0 to size - 3 of each column.
         for(int r = 0; r < this.columns[c].size() - 2; ++r) {
            try {
               EnemySprite[] run;
               if ((run = new EnemySprite[]{(EnemySprite)this.columns[c].elementAt(r), (EnemySprite)this.columns[c].elementAt(r + 1), (EnemySprite)this.columns[c].elementAt(r + 2)})[0].variant == run[1].variant && run[1].variant == run[2].variant) {
                  for(int k = 0; k < run.length; ++k) {
                     if (!matched.contains(run[k])) {
                        matched.addElement(run[k]);
                     }
                  }
               }
            } catch (Throwable ignored) {
            }
         }
      }

      // horizontal runs of three
      for(int c = 0; c < this.columns.length - 2; ++c) {
         // Horizontal runs are tested only on rows present in all three columns.
         int rows = Math.min(this.columns[c].size(), Math.min(this.columns[c + 1].size(), this.columns[c + 2].size()));

         for(int r = 0; r < rows; ++r) {
            try {
               EnemySprite[] run;
               if ((run = new EnemySprite[]{(EnemySprite)this.columns[c].elementAt(r), (EnemySprite)this.columns[c + 1].elementAt(r), (EnemySprite)this.columns[c + 2].elementAt(r)})[0].variant == run[1].variant && run[1].variant == run[2].variant) {
                  for(int k = 0; k < run.length; ++k) {
                     if (!matched.contains(run[k])) {
                        matched.addElement(run[k]);
                     }
                  }
               }
            } catch (Throwable ignored) {
            }
         }
      }

      // diagonal runs of three, both directions
      for(int c = 0; c < this.columns.length - 2; ++c) {
         // The tallest of the three columns bounds the diagonal scan, so cells above shorter
         // columns throw and are skipped.
         int rows = Math.max(this.columns[c].size(), Math.max(this.columns[c + 1].size(), this.columns[c + 2].size()));

         for(int r = 0; r < rows; ++r) {
            try {
               // The middle cell is shared by both diagonals; if it is missing or not an enemy,
               // both are skipped.
               int middle = ((EnemySprite)this.columns[c + 1].elementAt(r + 1)).variant;

               try {
                  EnemySprite[] run;
                  if ((run = new EnemySprite[]{(EnemySprite)this.columns[c].elementAt(r), (EnemySprite)this.columns[c + 1].elementAt(r + 1), (EnemySprite)this.columns[c + 2].elementAt(r + 2)})[0].variant == middle && middle == run[2].variant) {
                     for(int k = 0; k < run.length; ++k) {
                        if (!matched.contains(run[k])) {
                           matched.addElement(run[k]);
                        }
                     }
                  }
               } catch (Throwable ignored) {
               }

               try {
                  EnemySprite[] run;
                  if ((run = new EnemySprite[]{(EnemySprite)this.columns[c + 2].elementAt(r), (EnemySprite)this.columns[c + 1].elementAt(r + 1), (EnemySprite)this.columns[c].elementAt(r + 2)})[0].variant == middle && middle == run[2].variant) {
                     for(int k = 0; k < run.length; ++k) {
                        if (!matched.contains(run[k])) {
                           matched.addElement(run[k]);
                        }
                     }
                  }
               } catch (Throwable ignored) {
               }
            } catch (Throwable ignored) {
            }
         }
      }

      // The matched list holds no duplicates, and exploding pieces are skipped, so a piece in two
      // runs scores once.
      for(int i = 0; i < matched.size(); ++i) {
         EnemySprite enemy;
         if (!(enemy = (EnemySprite)matched.elementAt(i)).exploding) {
            enemy.startExplosion(0);
            this.addCombo();
         }
      }

   }

   /**
    * Shared by player hits and column overflow.
    */
   private void startDelayedThread() {
      (new DelayedStartThread(this)).start();
   }

   /**
    * Starts the delayed thread (the same one used when the player is hit) once any column is taller
    * than maxRows.
    */
   private void checkOverflow() {
      int highest = 0;

      for(int i = 0; i < this.columns.length; ++i) {
         highest = Math.max(highest, this.columns[i].size());
      }

      if (highest > this.maxRows) {
         this.startDelayedThread();
      }

   }

   /**
    * Inserts one new piece at the bottom of every column from the level's row settings, pushing
    * each stack up one row, then tests overflow and matches.
    */
   private void spawnRow() {
      for(int i = 0; i < this.columns.length; ++i) {
         this.columns[i].insertElementAt(Entity.createEntity(levelParams[this.level][0], levelParams[this.level][1]), 0);
      }

      this.checkOverflow();
      this.removeMatches();
   }

   /**
    * The static accessors give code outside the class access to private state; the setters and
    * adders return the new value.
    */
   public static int setRocketCounter(MatchGameScreen screen, int value) {
      return screen.rocketCounter = value;
   }

   /**
    * Picks a delay between the level's lower and upper bound in seconds: level 0 gives 10000 plus
    * a remainder mod 10000, that is 10000 to 19999 ms.
    */
   public static int randomRocketDelay(MatchGameScreen screen) {
      return 1000 * levelParams[screen.level][3] + Math.abs(AbstractMyMidlet.random.nextInt()) % (1000 * levelParams[screen.level][4] - 1000 * levelParams[screen.level][3]);
   }

   public static int setRowCounter(MatchGameScreen screen, int value) {
      return screen.rowCounter = value;
   }

   /**
    * Level 0 gives 13000 ms, halved to 6500 while no column holds more than one piece.
    */
   public static int getRowDelay(MatchGameScreen screen) {
      int speed = 1000 * levelParams[screen.level][5];
      int highest = 0;

      for(int i = 0; i < screen.columns.length; ++i) {
         highest = Math.max(highest, screen.columns[i].size());
      }

      if (highest <= 1) {
         speed /= 2;
      }

      return speed;
   }

   public static boolean setTickPassed(MatchGameScreen screen, boolean value) {
      return screen.tickPassed = value;
   }

   public static long setLastTick(MatchGameScreen screen, long value) {
      return screen.lastTick = value;
   }

   public static void triggerMatchCheck(MatchGameScreen screen) {
      screen.removeMatches();
   }

   public static boolean isRunning(MatchGameScreen screen) {
      return screen.running;
   }

   public static int getTimeLeft(MatchGameScreen screen) {
      return screen.timeLeft;
   }

   public static boolean isTickPassed(MatchGameScreen screen) {
      return screen.tickPassed;
   }

   public static long getLastTick(MatchGameScreen screen) {
      return screen.lastTick;
   }

   public static boolean isPaused(MatchGameScreen screen) {
      return screen.paused;
   }

   public static boolean isLaunching(MatchGameScreen screen) {
      return screen.launching;
   }

   public static boolean isDropping(MatchGameScreen screen) {
      return screen.dropping;
   }

   public static int getTimeBonus(MatchGameScreen screen) {
      return screen.timeBonus;
   }

   public static int subtractRocketCounter(MatchGameScreen screen, int amount) {
      return screen.rocketCounter -= amount;
   }

   public static int subtractRowCounter(MatchGameScreen screen, int amount) {
      return screen.rowCounter -= amount;
   }

   public static int setTimeLeft(MatchGameScreen screen, int value) {
      return screen.timeLeft = value;
   }

   public static int getRocketCounter(MatchGameScreen screen) {
      return screen.rocketCounter;
   }

   public static int getMinX(MatchGameScreen screen) {
      return screen.minX;
   }

   public static int getMaxX(MatchGameScreen screen) {
      return screen.maxX;
   }

   public static PlayerCharacter getPlayer(MatchGameScreen screen) {
      return screen.player;
   }

   public static GameCanvas getCanvas(MatchGameScreen screen) {
      return screen.canvas;
   }

   /**
    * Returns the shared table itself, so changes to it affect every level.
    */
   public static int[][] getLevelParams() {
      return levelParams;
   }

   public static int getLevel(MatchGameScreen screen) {
      return screen.level;
   }

   public static Vector getEnemyRockets(MatchGameScreen screen) {
      return screen.enemyRockets;
   }

   public static int getRowCounter(MatchGameScreen screen) {
      return screen.rowCounter;
   }

   public static int addRowCounter(MatchGameScreen screen, int amount) {
      return screen.rowCounter += amount;
   }

   public static void spawnRowFor(MatchGameScreen screen) {
      screen.spawnRow();
   }

   public static int subtractTimeBonus(MatchGameScreen screen, int amount) {
      return screen.timeBonus -= amount;
   }

   public static int getComboCount(MatchGameScreen screen) {
      return screen.comboCount;
   }

   public static int setComboBonus(MatchGameScreen screen, int value) {
      return screen.comboBonus = value;
   }

   public static int getComboBonus(MatchGameScreen screen) {
      return screen.comboBonus;
   }

   public static int decrementComboCount(MatchGameScreen screen) {
      return --screen.comboCount;
   }

   /**
    * This and the following reset and set helpers ignore their second argument and always store
    * and return a fixed value.
    */
   public static int resetComboCount(MatchGameScreen screen, int dummy) {
      screen.comboCount = 0;
      return 0;
   }

   public static int resetTimeBonus(MatchGameScreen screen, int dummy) {
      screen.timeBonus = 0;
      return 0;
   }

   public static boolean setLevelWon(MatchGameScreen screen, boolean dummy) {
      screen.levelWon = true;
      return true;
   }

   public static void saveLevelState(MatchGameScreen screen) {
      screen.saveState();
   }

   public static Vector getRockets(MatchGameScreen screen) {
      return screen.rockets;
   }

   public static long resetIntroStart(MatchGameScreen screen, long dummy) {
      screen.introStart = 0L;
      return 0L;
   }

   public static boolean stopRunning(MatchGameScreen screen, boolean dummy) {
      screen.running = false;
      return false;
   }

   public static void explodeNeighborsAt(MatchGameScreen screen, int column, int row) {
      screen.explodeNeighbors(column, row);
   }

   /**
    * Post-decrement: returns the number of lives before one was taken.
    */
   public static int decrementLives(MatchGameScreen screen) {
      return screen.lives--;
   }

   public static void resetBoardStatic(MatchGameScreen screen) {
      screen.resetBoard();
   }

   public static int getLives(MatchGameScreen screen) {
      return screen.lives;
   }

   public static Player getBgmPlayer() {
      return bgmPlayer;
   }

   public static Player setBgmPlayer(Player player) {
      return bgmPlayer = player;
   }

}
