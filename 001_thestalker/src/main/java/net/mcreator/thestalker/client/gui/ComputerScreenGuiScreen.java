/*
 * Client-side screen for a computer block menu that draws a desktop texture with two panels,
 * internet and shop, that can be toggled, with at most one open at a time. Init builds the two
 * toggle buttons and six order buttons, and updateButtons shows the order buttons only while the
 * shop is open. While the internet panel is open, each frame may swap in a random message, which
 * the label pass draws over the overlay texture from the background pass. Order clicks pass a
 * shared five-second cooldown before the menu is told which of the six slots was pressed.
 */
package net.mcreator.thestalker.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.PlainTextButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ComputerScreenGuiScreen extends AbstractContainerScreen<ComputerScreenGuiMenu> {
  private final static HashMap<String, Object> guistate = ComputerScreenGuiMenu.guistate;
  private final Level world;
  private final int x, y, z;
  private final Player entity;
  Button button_shop;
  Button button_internet;
  Button button_orde1;
  Button button_orde2;
  Button button_orde3;
  Button button_orde4;
  Button button_orde5;
  Button button_orde6;
  private boolean shopOpen = false;
  // Variables para el mensaje automático del internet
  private String stalkerMessage = "";
  private long lastMessageChange = 0;
  private static final long MESSAGE_DELAY = 12000; // 12 segundos entre mensajes
  private boolean playedStartSound = false;
  // Mensajes del Stalker
  private final String[] messages = {
    "I CAN SEE YOU.",
    "DON'T LOOK BEHIND.",
    "RUN.",
    "YOUR DOOR IS OPEN.",
    "I'M INSIDE.",
    "YOU ARE NOT SAFE.",
    "HE IS WATCHING.",
    "TURN OFF THE COMPUTER.",
    "TOO LATE.",
    "YOU ARE NEXT."
  };

  /**
   * Copies the menu's world, position and player so the sound calls can use them; 432 and 240 line
   * up with the 430 to 434 by 240 textures drawn in the background pass.
   */
  public ComputerScreenGuiScreen(ComputerScreenGuiMenu container, Inventory inventory, Component text) {
      super(container, inventory, text);
      this.world = container.world;
      this.x = container.x;
      this.y = container.y;
      this.z = container.z;
      this.entity = container.entity;
      this.f_97726_ = 432;
      this.f_97727_ = 240;
  }

  @Override
  public boolean m_7043_() {
      return false;
  }

  @Override
  public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

      // Cambiar mensaje automáticamente cada 12 segundos y con sonido, mientras internet está abierto
      if (internetOpen && System.currentTimeMillis() - lastMessageChange > MESSAGE_DELAY) {
          // lastMessageChange starts at 0, so the first frame with the internet panel open picks a
          // message at once. After that it waits more than 12000 ms, e.g. a message chosen at
          // 50000 is replaced on the first frame after 62000. The timer is not reset on closing.
          lastMessageChange = System.currentTimeMillis();
          // Math.random is below 1, so scaling by the ten messages and truncating gives an index
          // from 0 to 9; the same message can repeat.
          stalkerMessage = messages[(int)(Math.random() * messages.length)];

          // 🔊 SONIDO CUANDO CAMBIA EL MENSAJE
          if (this.entity != null && this.entity.m_9236_() != null) { // Verifica que entity y level no sean nulos
            this.entity.m_9236_().m_7785_(
                this.entity.m_20185_(),
                this.entity.m_20186_(),
                this.entity.m_20189_(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:notificacion")),
                SoundSource.PLAYERS,
                1.0F,
                1.0F,
                false
            );
        }
      }

      // Sonido de arranque la primera vez que se dibuja la pantalla
      if (!playedStartSound) {
          // The flag is per screen instance, so each newly opened screen plays the start sound
          // once, on its first frame.
          playedStartSound = true;
          playSound("start");
      }

      // Later draws cover earlier ones: the background comes first, then the superclass pass with
      // the container and labels, then the mouse-position layer on top.
      this.m_280273_(guiGraphics);
      super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
      this.m_280072_(guiGraphics, mouseX, mouseY);
  }

  protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
      // Blending lets transparent parts of the overlays show the desktop beneath, and it is turned
      // off at the end so later drawing is not affected.
      RenderSystem.setShaderColor(1, 1, 1, 1);
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();

      // Renderizar el fondo del juego (siempre)
      guiGraphics.m_280163_(
          new ResourceLocation("the_stalker:textures/screens/backgroundpcdefinitivo.png"),
          this.f_97735_ + 3,
          this.f_97736_,
          0,
          0,
          430,
          240,
          430,
          240
      );

      if (internetOpen) {
          guiGraphics.m_280163_(
              new ResourceLocation("the_stalker:textures/screens/notification_window.png"),
              this.f_97735_ + 2,
              this.f_97736_,
              0,
              0,
              434,
              240,
              434,
              240
          );
      }

      if (shopOpen) {
          guiGraphics.m_280163_(
              new ResourceLocation("the_stalker:textures/screens/shopframe.png"),
              this.f_97735_ + 3,
              this.f_97736_,
              0,
              0,
              434,
              240,
              434,
              240
          );
      }

      RenderSystem.disableBlend();
}


  @Override
  protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
      if (internetOpen) {
          // Unlike the blits, these coordinates are not offset by f_97735_ and f_97736_ because
          // this pass is drawn relative to the panel; the text is black with no shadow.
          guiGraphics.m_280056_(this.f_96547_, stalkerMessage, 201, 132, 0x000000, false);
      }
  }

  @Override
  public boolean m_7933_(int key, int scanCode, int modifiers) {
      // 256 is the GLFW escape key code. It is handled through the local player and returns true,
      // so the superclass never gets it.
      if (key == 256) {
          this.f_96541_.f_91074_.m_6915_();
          return true;
      }
      return super.m_7933_(key, scanCode, modifiers);
  }

  /**
   * An ordinary instance field despite where it sits; like shopOpen it outlives init, so
   * rebuilding the buttons keeps the open panel.
   */
  private boolean internetOpen = false;
@Override
public void m_7856_() {
    super.m_7856_();

    button_internet = new PlainTextButton(this.f_97735_ -31, this.f_97736_ + 53, 67, 20,
    Component.m_237115_("gui.the_stalker.computer_screen_gui.button_internet"), e -> {
            // Only opening a panel closes the other, so pressing the open panel's button closes it
            // and leaves both closed.
            internetOpen = !internetOpen;
            if (internetOpen) {
              shopOpen = false;
            }
            updateButtons();
      }, this.f_96547_);
    this.m_142416_(button_internet);
    
    button_shop = new PlainTextButton(this.f_97735_ -10 , this.f_97736_ + 89, 46, 20,
        Component.m_237115_("gui.the_stalker.computer_screen_gui.button_shop"), e -> {
            shopOpen = !shopOpen;
            if (shopOpen) {
              internetOpen = false;
            }
            updateButtons();
      }, this.f_96547_);
    this.m_142416_(button_shop);
    
    // The order buttons sit in two rows of three, at y offsets 123 and 183 and x offsets 176, 228
    // and 281, and carry no text of their own.
    button_orde1 = new PlainTextButton(this.f_97735_ + 176, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), 
    e -> {
        if (canOrder()) {
            // Passes the menu's id with button number 1; the numbers 1 to 6 run left to right, top
            // row then bottom, and are the only thing that tells the six buttons apart in this
            // call.
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 1);
        }
    }, this.f_96547_);
    
    button_orde2 = new PlainTextButton(this.f_97735_ + 228, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), 
    e -> {
      if (canOrder()) {
          this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 2);
      }
    }, this.f_96547_);
    
    button_orde3 = new PlainTextButton(this.f_97735_ + 281, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), 
    e -> {
        if (canOrder()) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 3);
    }
    }, this.f_96547_);
    
    button_orde4 = new PlainTextButton(this.f_97735_ + 176, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), 
    e -> {
        if (canOrder()) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 4);
        }
    }, this.f_96547_);
    
    button_orde5 = new PlainTextButton(this.f_97735_ + 228, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), 
        e -> {
            if (canOrder()) {
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 5);
            }
        }, this.f_96547_);
    
    button_orde6 = new PlainTextButton(this.f_97735_ + 281, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), 
        e -> {
            if (canOrder()) {
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 6);
            }
        }, this.f_96547_);

    this.m_142416_(button_orde1);
    this.m_142416_(button_orde2);
    this.m_142416_(button_orde3);
    this.m_142416_(button_orde4);
    this.m_142416_(button_orde5);
    this.m_142416_(button_orde6);
    
    // Inicialmente, los botones de la tienda deben estar ocultos
    updateButtons(); // 💡 Esto los oculta inicialmente
}

/**
 * Dereferences all six order buttons, so it may run only after init has created them, as the
 * toggle handlers and the end of init do; on a rebuild it restores visibility from the current
 * shopOpen.
 */
private void updateButtons() {
    button_orde1.f_93624_ = shopOpen;
    button_orde2.f_93624_ = shopOpen;
    button_orde3.f_93624_ = shopOpen;
    button_orde4.f_93624_ = shopOpen;
    button_orde5.f_93624_ = shopOpen;
    button_orde6.f_93624_ = shopOpen;
}

/**
 * Static, so every computer screen shares one cooldown and it survives reopening; starting at 0
 * lets the first order through.
 */
private static long lastOrderTime = 0;  // Momento de la última orden
private static final long ORDER_COOLDOWN = 5000; // 5000 ms = 5 segundos de espera entre órdenes
private void playSound(String soundName) {
  // Does nothing without a player or level; the sound id is the mod namespace plus the given name.
  if (this.entity != null && this.entity.m_9236_() != null) {
      this.entity.m_9236_().m_7785_(
          this.entity.m_20185_(),
          this.entity.m_20186_(),
          this.entity.m_20189_(),
          ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:" + soundName)),
          SoundSource.PLAYERS,
          1.0F,
          1.0F,
          false
      );
  }
}

// Método para verificar si el jugador puede hacer una orden
private boolean canOrder() {
  // An order at 10000 ms followed by a click at 13000 gives 3000, under 5000, so the click is
  // refused with the error sound and the timestamp stays. A click at 15000 gives exactly 5000 and
  // passes.
  if (System.currentTimeMillis() - lastOrderTime >= ORDER_COOLDOWN) {
      lastOrderTime = System.currentTimeMillis(); // Actualizar el momento de la orden
      return true;
  }
  playSound("error");
  return false;
}
}
