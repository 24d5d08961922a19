/*
 * Shows text on a full-screen canvas. wrapText splits a string into lines. paint draws the lines
 * from topLine downward with a scroll bar, or draws the about image when the game's pending state
 * is 13. drawScrollingText instead scrolls the whole block upward, one call per frame, until it is
 * gone. The two commands are drawn as soft-key labels and fired through the listener from keys or
 * screen taps. Images are loaded in showNotify and dropped in hideNotify, so they are held only
 * while the screen is visible.
 */
package unnamed;

import com.obbevia.ObbeVia2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextScreen extends Canvas {
   public int tick = 0;
   public String text = "No Data ";
   /**
    * Starts with five slots. growLines extends it by five whenever lineCount reaches its length.
    */
   public String[] lines = new String[]{null, null, null, null, null};
   public int lineCount;
   public int topLine;
   public int totalLines;
   /**
    * Index of the first line that paint did not draw. keyPressed scrolls down only while lines
    * remain past it.
    */
   public int visibleEnd;
   public int screenWidth;
   public int screenHeight;
   public int bottomPad = 6;
   public Font font;
   public int canvasHeight;
   public Command leftCommand;
   public Command rightCommand;
   public CommandListener commandListener;
   public Image bgImage;
   public Image aboutImage;
   public Image helpImage;
   public int contentY;
   public int margin;
   public ObbeVia2 game;
   public int fontPad;
   public int textX = 120;
   public int aboutY = 150;
   public int labelY = 380;
   public int clipBottom = 270;
   /**
    * drawScrollingText moves the block up by scrollStep px once every scrollDivisor calls.
    */
   public int scrollStep = 5;
   public int scrollDivisor = 2;
   public int barLength = 160;
   public int barX = 225;
   public int barY = 160;
   public int barThickness = 35;
   public int indent = 0;
   public int lineHeight = 20;
   public int textStartY = 160;
   public int zoneWidth = 90;
   public int zoneHeight = 50;
   public int defaultWidth = 130;
   public int textLimitY = 340;
   public int pointerX;
   public int pointerY;
   public int drawY = 0;
   public int scrollOffset = 0;

   public final void pointerPressed(int x, int y) {
      this.pointerX = x;
      this.pointerY = y;
      // A tap in the bottom-right zone (90 × 50 px by default) acts as key -7, the right soft key.
      if (this.pointerX >= this.screenWidth - this.zoneWidth && this.pointerY >= this.screenHeight - this.zoneHeight) {
         this.keyPressed(-7);
      }

   }

   public final void pointerDragged(int x, int y) {
      // Every 20 px of vertical drag sends one key code. Dragging up sends -2 and dragging down
      // sends -1, and keyPressed maps them through getGameAction.
      if (this.pointerY - y > 20) {
         this.pointerY = y;
         this.keyPressed(-2);
      } else if (y - this.pointerY > 20) {
         this.pointerY = y;
         this.keyPressed(-1);
      }

   }

   public TextScreen(String title, ObbeVia2 game) {
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      this.canvasHeight = this.getHeight();
      this.fontPad = 8;
      this.setFullScreenMode(true);
      this.game = game;
      // The canvas size is taken from the game's initialX and initialY, not from this canvas.
      this.game.paintScreen(this);
      this.screenWidth = this.game.initialX;
      this.screenHeight = this.game.initialY;
      this.resetScrollTimer();
   }

   public final void setTitle(String title) {
   }

   private void loadImages() {
      try {
         // Any failure leaves the remaining images null. paint checks the background and help
         // images before drawing them.
         this.bgImage = Image.createImage("/menuback.jpg");
         this.helpImage = Image.createImage("/helpbox.jpg");
         this.aboutImage = Image.createImage("/aboutimg.jpg");
         Image.createImage("/button.png");
         Image.createImage("/down.png");
      } catch (Exception e) {
         ;
      }

   }

   private void resetScrollTimer() {
      // margin is subtracted from the wrap width in wrapText.
      this.margin = 45;
   }

   public final void paint(Graphics g) {
      ObbeVia2.idle();

      try {
         if (this.bgImage != null) {
            g.drawImage(this.bgImage, 0, 0, 20);
         }

         g.setFont(this.font);
         int y = this.textStartY;
         int line;
         if (this.lineCount == 0) {
            g.setColor(0, 0, 0);
            // With no wrapped lines, the placeholder text is centred with the system font.
            g.drawString(
               this.text,
               (this.screenWidth - this.font.stringWidth(this.text)) / 2,
               y + this.bottomPad / 2,
               20
            );
         } else {
            if (this.lineCount == 1) {
               g.drawString(this.lines[0], this.screenWidth / 2, y, 17);
            } else {
               g.setColor(0, 0, 0);
               if (this.game.pendingState != 13) {
                  if (this.helpImage != null) {
                     g.drawImage(this.helpImage, this.textX, this.textStartY - this.lineHeight / 4, 17);
                  }
               }

               // With the default values (start 160, step 20, limit 340), the lines are drawn at y
               // 160 to 300, so eight lines show at once. In state 13 each pass draws the about
               // image at a fixed spot instead of text.
               for (line = this.topLine; line < this.lineCount && y + this.lineHeight < this.textLimitY; line++) {
                  if (this.game.pendingState == 13) {
                     g.drawImage(this.aboutImage, this.textX, this.aboutY, 17);
                  } else {
                     BitmapFont.drawString(g, this.lines[line], this.indent + 4, y, 20);
                  }

                  y += this.lineHeight;
               }

               this.visibleEnd = line;
            }
         }

         this.contentY = y;
         if (this.game.pendingState != 13) {
            drawScrollBar(
               g,
               this.barX,
               this.barY,
               this.barLength,
               this.lineCount,
               0,
               this.topLine,
               this.visibleEnd,
               0,
               this.barThickness
            );
         }

         g.setColor(0, 0, 0);
         if (this.leftCommand != null) {
            // Anchor 36 is BOTTOM|LEFT. The right label is placed by assuming 8 px per character.
            BitmapFont.drawString(g, this.leftCommand.getLabel(), 2, this.game.initialY - this.fontPad, 36);
         }
         if (this.rightCommand != null) {
            BitmapFont.drawString(
               g,
               this.rightCommand.getLabel(),
               this.game.initialX - this.rightCommand.getLabel().length() * 8,
               this.game.initialY - this.fontPad,
               36
            );
         }
      } catch (Exception e) {
         ;
      }
   }

   // Draws one frame of the scrolling text; returns true once the text has scrolled out of view.
   public final boolean drawScrollingText(Graphics g, int x, int startY, int topClip) {
      this.tick += 1;
      ObbeVia2.idle();

      try {
         if (this.bgImage != null) {
            g.drawImage(this.bgImage, 0, 0, 20);
         }

         g.setFont(this.font);
         this.drawY = startY;
         if (this.lineCount == 0) {
            g.setColor(0, 0, 0);
            g.drawString(
               this.text,
               (this.screenWidth - this.font.stringWidth(this.text)) / 2,
               this.drawY + this.bottomPad / 2,
               20
            );
         } else {
            if (this.lineCount == 1) {
               g.drawString(this.lines[0], this.screenWidth / 2, this.drawY + this.scrollOffset, 17);
            } else {
               g.setColor(0, 0, 0);
               int line;
               for (line = this.topLine; line < this.lineCount; line++) {
                  // Only lines whose scrolled y falls in (topClip, clipBottom] are drawn, but
                  // every line still advances drawY, so contentY marks the block's full bottom.
                  if (this.drawY + this.scrollOffset <= this.clipBottom && this.drawY + this.scrollOffset > topClip) {
                     BitmapFont.drawString(g, this.lines[line], x + 4, this.drawY + this.scrollOffset, 20);
                  }

                  this.drawY += this.lineHeight;
               }

               this.visibleEnd = line;
            }
         }

         this.contentY = this.drawY;
         if (this.tick % this.scrollDivisor == 0) {
            // Finished once the block plus two more lines has moved above startY. For example, 10
            // lines of 20 px need scrollOffset ≤ -240. At 5 px every second call, starting from
            // tick 0 and offset 0, true is returned on the 98th call. That call skips the command
            // labels.
            if (this.contentY + this.scrollOffset - startY + 2 * this.lineHeight <= 0) {
               return true;
            }

            this.scrollOffset -= this.scrollStep;
         }

         if (this.leftCommand != null) {
            BitmapFont.drawString(g, this.leftCommand.getLabel(), 1, this.labelY, 36);
         }

         if (this.rightCommand != null) {
            BitmapFont.drawString(g, this.rightCommand.getLabel(), this.game.initialX - this.rightCommand.getLabel().length() * 8, this.labelY, 36);
         }
      } catch (Exception e) {
         ;
      }

      return false;
   }

   private static void drawScrollBar(
      Graphics g, int x, int y, int length, int total, int first, int top, int end, int endOffset, int thumbSize
   ) {
      try {
         // Thumb position scales the top line into the free track. With length 160 and thumb 35
         // the track is 125 px, so top 4 of 20 lines puts the thumb at 125 × 4 / 20 = 25. When
         // range is 0 or less, nothing is drawn.
         int track = length - thumbSize;
         int range;
         if ((range = total - first) > 0) {
            int thumbY = track * top / range;
            if (end - endOffset < first && end == total - 1) {
               thumbY = track;
            }

            g.setColor(242, 213, 143);
            g.fillRect(x - 2, y, 6, length);
            g.setColor(46, 19, 2);
            g.drawRect(x - 2, y, 6, length);
            g.fillRect(x - 1, y + thumbY + 1, 5, thumbSize - 1);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void removeCommand(Command command) {
      // Clears a slot only when the very same Command object is stored there.
      if (command == this.leftCommand) {
         this.leftCommand = null;
      } else if (command == this.rightCommand) {
         this.rightCommand = null;
      }
   }

   public final void addCommand(Command command) {
      int commandType;
      // BACK, CANCEL and EXIT go to the right slot and every other type goes to the left. A new
      // command of the same side replaces the old one.
      if ((commandType = command.getCommandType()) != Command.BACK
         && commandType != Command.CANCEL
         && commandType != Command.EXIT) {
         this.leftCommand = command;
      } else {
         this.rightCommand = command;
      }
   }

   public final void setCommandListener(CommandListener listener) {
      this.commandListener = listener;
   }

   public final void wrapText(String source) {
      int start = 0;
      int wordWidth = 0;
      int lineWidth = 0;
      // Wrap width. For example, on a 240 px screen where "M" is 10 px wide, the width is 240 - 10
      // - 45 = 185.
      int maxWidth = this.game.initialX - BitmapFont.stringWidth("M") - this.margin;
      this.topLine = 0;
      this.lineCount = 0;
      this.lines[this.lineCount] = "";
      // The trailing space makes the loop flush the last word.
      char[] chars = new StringBuffer().append(source).append(" ").toString().toCharArray();
      boolean hasSpace = false;

      for (int pos = 0; pos < chars.length; pos++) {
         // wordWidth covers the characters from start up to and including pos.
         wordWidth += BitmapFont.charWidth(chars[pos]);
         if (chars[pos] != '\r' && chars[pos] != '\n') {
            if (chars[pos] == ' ') {
               this.lines[this.lineCount] = new StringBuffer()
                  .append(this.lines[this.lineCount])
                  .append(new String(chars, start, pos - start))
                  .append(" ")
                  .toString();
               wordWidth = 0;
               lineWidth = BitmapFont.stringWidth(this.lines[this.lineCount]);
               start = pos + 1;
               hasSpace = true;
            } else if (wordWidth + lineWidth > maxWidth) {
               // The current line already ends in a whole word, so the overflowing word moves to a
               // new line. Otherwise there is no space to break at, and the word is cut at pos:
               // its first part stays on the current line and an empty line begins.
               if (hasSpace) {
                  this.lineCount++;
                  growLines(this.lineCount);
                  this.lines[this.lineCount] = new String(chars, start, pos - start);
                  hasSpace = false;
               } else {
                  this.lines[this.lineCount] = new StringBuffer()
                     .append(this.lines[this.lineCount])
                     .append(new String(chars, start, pos - start))
                     .toString();
                  this.lineCount++;
                  growLines(this.lineCount);
                  this.lines[this.lineCount] = "";
               }

               // The character at pos starts the new word, and lineWidth becomes the width of
               // whatever the new line already holds.
               wordWidth = BitmapFont.charWidth(chars[pos]);
               lineWidth = BitmapFont.stringWidth(this.lines[this.lineCount]);
               start = pos;
            }
         } else {
            // A line break flushes the pending word and opens an empty line.
            this.lines[this.lineCount] = new StringBuffer()
               .append(this.lines[this.lineCount])
               .append(new String(chars, start, pos - start))
               .toString();
            this.lineCount++;
            growLines(this.lineCount);
            this.lines[this.lineCount] = "";
            lineWidth = 0;
            wordWidth = 0;
            start = pos + 1;
         }
      }

      // Turns the index of the last line into a count. The extra growLines keeps lines[lineCount]
      // valid for later writes.
      this.lineCount++;
      growLines(this.lineCount);
      this.totalLines = this.lineCount;
   }

   private void growLines(int count) {
      // Grows only on exact equality, which works because callers raise the count by one at a
      // time. For example, reaching count 5 grows the array to 10.
      if (count == this.lines.length) {
         String[] grown = new String[this.lines.length + 5];
         System.arraycopy(this.lines, 0, grown, 0, this.lines.length);
         this.lines = null;
         this.lines = grown;
         System.gc();
      }

   }

   public final void keyPressed(int keyCode) {
      if (this.getGameAction(keyCode) == Canvas.DOWN) {
         if (this.totalLines > this.visibleEnd) {
            this.topLine++;
         }
      } else if (this.getGameAction(keyCode) == Canvas.UP && this.topLine > 0) {
         this.topLine--;
      }

      // The left command fires on the game's left soft key, -6 or FIRE; the right command fires on
      // the game's right soft key, -7 or -5. Both set the menu state to 3 before notifying the
      // listener.
      if ((keyCode == this.game.leftSoftKey
            || keyCode == -6
            || this.getGameAction(keyCode) == Canvas.FIRE)
         && this.leftCommand != null
         && this.commandListener != null) {
         this.game.menuScreen.state = 3;
         this.commandListener.commandAction(this.leftCommand, this);
      }

      if ((keyCode == this.game.rightSoftKey
            || keyCode == -7
            || keyCode == -5)
         && this.rightCommand != null
         && this.commandListener != null) {
         this.game.menuScreen.state = 3;
         this.commandListener.commandAction(this.rightCommand, this);
      }

      this.repaint();
   }

   public final void showNotify() {
      // When sound is on, other music is stopped first so only the menu track plays.
      if (this.game.soundOn) {
         this.game.stopAllMusic();
         this.game.playMusic(0, 4);
      }

      this.resetScrollTimer();
      this.loadImages();
   }

   public final void hideNotify() {
      this.game.stopPlayer(4);
      this.releaseImages();
      System.gc();
   }

   private void releaseImages() {
      this.bgImage = null;
      this.aboutImage = null;
      this.helpImage = null;
      this.bgImage = null;
      this.aboutImage = null;
      System.gc();
   }
}
