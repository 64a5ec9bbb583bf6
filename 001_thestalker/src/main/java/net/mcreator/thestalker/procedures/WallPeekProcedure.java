/*
 * Places a "stalker_wall" entity just behind a tall, fully solid block near a player, and later
 * removes it in a burst of smoke. Placement can start two ways: from the /wall command, or from a
 * random roll made during player ticks whenever the game time is a multiple of 200. Both paths
 * call buscarBloqueEnteroOcultadorYSpawnear, which scans a box of blocks around the player. It
 * keeps only spots that are hidden from the player's view and sit at the edge of a wall or beside
 * a lone column, then summons the entity at one of them by running a command. onPlayerTick also
 * counts ticks for each nearby stalker in its persistent data, and removes it when the player
 * comes within 6 blocks or the count reaches 140.
 */
package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class WallPeekProcedure {

    //Constantes
    private static final int RADIO_BUSQUEDA = 16;

    /**
     * Offsets are taken from the block under the player's feet, so the scan covers six layers in
     * total: three below, that layer, and two above.
     */
    private static final int ALTURA_MINIMA = -3;  //desde -3 capas abajo
    private static final int ALTURA_MAXIMA = 2;    //hasta +2 capas arriba
    /**
     * Both limits are compared against the straight-line distance from the player's block, once
     * for the hiding block and once for the entity's spot. For example, an offset of (3, 0, 4)
     * gives exactly 5.0 and passes, while (16, 0, 16) gives about 22.6 and is rejected even though
     * it lies inside the scan box.
     */
    private static final double DISTANCIA_MINIMA = 5.0;
    private static final double DISTANCIA_MAXIMA = 16.0;

    //Dimensiones de la entidad para validar que quepa
    private static final double ANCHO_ENTIDAD = 0.6;
    /**
     * Used with ANCHO_ENTIDAD in crearCajaEntidad to build the box that must fit at the spawn
     * spot.
     */
    private static final double ALTO_ENTIDAD = 1.95;

    //Rotación del modelo detrás del bloque
    private static final float AJUSTE_ROTACION_MODELO = 90.0f;

    //Desaparición cuando el jugador se acerca o cuando pasa el tiempo
    private static final int TIEMPO_DESAPARECER_TICKS = 140;
    /**
     * Measured from the stalker to the player. A spawn spot within it is skipped, since the
     * 5-block minimum spawn distance alone would let one through.
     */
    private static final double DISTANCIA_DESAPARECER = 6.0;

    //Aparición natural:
    private static final int INTERVALO_INTENTO_SPAWN_NATURAL = 200;//cada 200 ticks = 10s.
    /**
     * At one roll every 200 ticks, a 3% chance averages about one spawn in 33 attempts, roughly
     * 6,600 ticks for each player.
     */
    private static final double PROBABILIDAD_SPAWN_NATURAL = 0.03; //3%.
    /**
     * Applied by hayStalkerWallCerca as an inflation of the player's own bounding box, so it
     * measures a box around the player rather than a sphere.
     */
    private static final double RADIO_EVITAR_DUPLICADOS = 48.0;

    //Estructura auxiliar para guardar candidatos de spawn temporales
    private static class CandidatoSpawn {
        /**
         * The spot where the entity's feet go, one block on the hidden side of bloqueOcultador.
         */
        BlockPos posicionEntidad;
        BlockPos bloqueOcultador;
        /**
         * Always the side facing away from the player; the summon turns it into the yaw.
         */
        Direction direccionSalida; //Hacia donde mira el modelo

        CandidatoSpawn(BlockPos posEntidad, BlockPos bloqueOcultador, Direction direccionSalida) {
            this.posicionEntidad = posEntidad;
            this.bloqueOcultador = bloqueOcultador;
            this.direccionSalida = direccionSalida;
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        //COMANDO /wall
        event.getDispatcher().register(
                Commands.m_82127_("wall")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            // When the command source has no entity, nothing is searched or
                            // summoned, and the command still returns 1.
                            Entity entity = ctx.getSource().m_81373_();
                            if (entity != null) {
                                ServerLevel level = ctx.getSource().m_81372_();
                                boolean exito = buscarBloqueEnteroOcultadorYSpawnear(level, entity);
                                if (exito) {
                                    entity.m_213846_(Component.m_237113_("§c[The Stalker] Apareció detrás de un bloque entero."));
                                } else {
                                    entity.m_213846_(Component.m_237113_("§e[The Stalker] No se encontró un bloque entero válido para ocultarse."));
                                }
                            }
                            // Returns 1 whether or not a stalker was placed; the outcome is
                            // reported only through the chat message.
                            return 1;
                        })
        );
    }

    //METODO PRINCIPAL - Busca bloques enteros detrás de los que se puede ocultar
    private static boolean buscarBloqueEnteroOcultadorYSpawnear(ServerLevel level, Entity player) {
        BlockPos posCentro = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Normalized once here; the per-candidate check compares it against a normalized direction
        // to each spot, using a 0.5 threshold.
        Vec3 miradaJugador = player.m_20154_().m_82541_();

        List<CandidatoSpawn> candidatos = new ArrayList<>();

        //Buscar bloques enteros detrás de los cuales se puede ocultar
        for (int x = -RADIO_BUSQUEDA; x <= RADIO_BUSQUEDA; x++) {
            // The loops walk a square of 33 by 33 columns with 6 layers each, 6,534 positions,
            // before any distance filtering.
            for (int z = -RADIO_BUSQUEDA; z <= RADIO_BUSQUEDA; z++) {
                //Buscar bloques enteros entre ALTURA_MINIMA y ALTURA_MAXIMA:
                for (int y = ALTURA_MINIMA; y <= ALTURA_MAXIMA; y++) {
                    BlockPos bloqueOcultador = posCentro.m_7918_(x, y, z);

                    //Bloque entero = wall real o árbol tipo columna, y además alto (>= 3 capas)
                    if (!esParedOArbolAltoDeBloquesEnteros(level, bloqueOcultador)) continue;

                    //Verificar distancia del centro del jugador
                    double distanciaBloque = Math.sqrt(bloqueOcultador.m_123331_(posCentro));
                    // The rounding of distances to whole blocks is skipped here: the square root
                    // of the block-to-block squared distance is compared directly.
                    if (distanciaBloque < DISTANCIA_MINIMA || distanciaBloque > DISTANCIA_MAXIMA) continue;

                    //Qué lado del bloque ve el jugador
                    Direction ladoJugador = obtenerLadoHorizontalDelJugador(player, bloqueOcultador);
                    if (ladoJugador == null) continue;

                    //Se aparece del lado OPUESTO → detrás del bloque visto por el jugador
                    Direction ladoOculto = ladoJugador.m_122424_();
                    // The entity stands on the far side of the block from the player, so the block
                    // sits between them.
                    BlockPos posEntidad = bloqueOcultador.m_121945_(ladoOculto);

                    //La entidad debe caber detrás del bloque
                    if (!esPosicionValidaParaEntidad(level, posEntidad)) continue;

                    //Verificar distancia de la entidad
                    double distanciaEntidad = Math.sqrt(posEntidad.m_123331_(posCentro));
                    // Checked again because the entity is one block farther from or nearer to the
                    // player than the hider. The spot itself must also lie beyond the vanish
                    // distance, or the stalker would go again on the next tick.
                    if (distanciaEntidad < DISTANCIA_MINIMA || distanciaEntidad > DISTANCIA_MAXIMA) continue;
                    // This squared comparison against 36 uses the player's exact position and the
                    // spot's bottom centre. The earlier checks use block positions, so a spot can
                    // pass those and still fail here.
                    if (player.m_20275_(posEntidad.m_123341_() + 0.5, posEntidad.m_123342_(), posEntidad.m_123343_() + 0.5) <= DISTANCIA_DESAPARECER * DISTANCIA_DESAPARECER) continue;

                    //Espacio libre
                    BlockPos posFrente = posEntidad.m_121945_(ladoOculto);
                    // A second block column further out, on the hidden side, must be free two
                    // blocks high and have a floor, giving the entity room to step out.
                    if (!esEspacioLibre(level, posFrente) || !esEspacioLibre(level, posFrente.m_7494_()) || !tieneSueloSolido(level, posFrente.m_7495_())) continue;

                    //El spawn debe quedar fuera de la mirada directa del jugador y tapado por un bloque
                    Vec3 centroEntidad = new Vec3(posEntidad.m_123341_() + 0.5, posEntidad.m_123342_() + 0.9, posEntidad.m_123343_() + 0.5);
                    Vec3 vectorAlSpawn = centroEntidad.m_82546_(player.m_146892_()).m_82541_();
                    // Both conditions are needed: a spot outside the threshold but in plain view
                    // fails the raycast, and a blocked spot that lies too close to the look
                    // direction is also rejected.
                    if (miradaJugador.m_82526_(vectorAlSpawn) >= 0.5 || !hayBloqueEntreJugadorYSpawn(level, player, centroEntidad)) continue;

                    Direction izquierda = ladoOculto.m_122428_();
                    // The two sideways directions of the hidden side, used to test whether the
                    // wall continues next to the hiding block.
                    Direction derecha = ladoOculto.m_122427_();

                    //Revisión de que sea una pared larga o un árbol, osea revisar alrededores
                    BlockPos bloqueIzquierda = bloqueOcultador.m_121945_(izquierda);
                    // Each neighbour must itself pass the three-high solid test to count as the
                    // wall continuing.
                    BlockPos bloqueDerecha = bloqueOcultador.m_121945_(derecha);
                    boolean continuaIzquierda = esParedOArbolAltoDeBloquesEnteros(level, bloqueIzquierda);
                    boolean continuaDerecha = esParedOArbolAltoDeBloquesEnteros(level, bloqueDerecha);

                    BlockPos posIzquierdaEntidad = posEntidad.m_121945_(izquierda);
                    BlockPos posDerechaEntidad = posEntidad.m_121945_(derecha);
                    boolean izquierdaLibre = esEspacioLibre(level, posIzquierdaEntidad) && esEspacioLibre(level, posIzquierdaEntidad.m_7494_());
                    boolean derechaLibre = esEspacioLibre(level, posDerechaEntidad) && esEspacioLibre(level, posDerechaEntidad.m_7494_());

                    boolean esBordeDePared = false;
                    // Wall edge: the wall continues on exactly one side, and the other side beside
                    // the entity is open two blocks high. For example, continuaIzquierda true with
                    // continuaDerecha false needs derechaLibre true.
                    if (continuaIzquierda && !continuaDerecha && derechaLibre) {
                        esBordeDePared = true;
                    }
                    if (continuaDerecha && !continuaIzquierda && izquierdaLibre) {
                        esBordeDePared = true;
                    }

                    boolean esArbolOColumna = false;
                    // Column case: the hiding block stands alone sideways, with open air on both
                    // sides of the entity.
                    if (!continuaIzquierda && !continuaDerecha && izquierdaLibre && derechaLibre && esColumnaAltaDeBloquesEnteros(level, bloqueOcultador)) {
                        esArbolOColumna = true;
                    }

                    if (esBordeDePared || esArbolOColumna) {
                        BlockPos frenteIzquierda = posFrente.m_121945_(izquierda);
                        BlockPos frenteDerecha = posFrente.m_121945_(derecha);
                        boolean frenteIzquierdaLibre = esEspacioLibre(level, frenteIzquierda) && esEspacioLibre(level, frenteIzquierda.m_7494_());
                        boolean frenteDerechaLibre = esEspacioLibre(level, frenteDerecha) && esEspacioLibre(level, frenteDerecha.m_7494_());

                        // At least one diagonal spot beyond posFrente must be open two blocks
                        // high; otherwise the candidate is dropped even though it is a valid edge
                        // or column.
                        if (frenteIzquierdaLibre || frenteDerechaLibre) {
                            candidatos.add(new CandidatoSpawn(posEntidad.m_7949_(), bloqueOcultador.m_7949_(), ladoOculto));
                            }
                    }
                }
            }
        }

        if (candidatos.isEmpty()) return false;

        // Shuffling and taking the first element gives every candidate the same chance. Candidates
        // from overlapping spots may appear more than once, which gives those spots more weight.
        Collections.shuffle(candidatos);
        CandidatoSpawn elegido = candidatos.get(0);

        double spawnX = elegido.posicionEntidad.m_123341_() + 0.5;
        double spawnY = elegido.posicionEntidad.m_123342_();
        double spawnZ = elegido.posicionEntidad.m_123343_() + 0.5;

        //Yaw según la dirección OCULTA + ajuste del modelo
        float yaw = normalizarYaw(elegido.direccionSalida.m_122435_() + AJUSTE_ROTACION_MODELO);
        // Locale.US keeps a dot as the decimal separator, so the command parses in any locale.
        // With a direction value of 180, adding 90 gives 270, which normalizarYaw turns into -90
        // before it is written into the Rotation tag.
        String comandoSummon = String.format(Locale.US, "summon the_stalker:stalker_wall %.2f %.2f %.2f {Rotation:[%.2ff,0.0f]}", spawnX, spawnY, spawnZ, yaw);

        // The command source is placed at the player's position and built with the literal 4 as
        // its level. It is independent of whoever ran /wall, so the natural-spawn path can summon
        // without any command caller.
        level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), player.m_20155_(), level, 4, "", Component.m_237113_(""), level.m_7654_(), null), comandoSummon);
        return true;
    }

    //HELPERS
    private static Direction obtenerLadoHorizontalDelJugador(Entity player, BlockPos bloque) {
        double centroX = bloque.m_123341_() + 0.5;
        double centroZ = bloque.m_123343_() + 0.5;

        double dx = player.m_20185_() - centroX;
        double dz = player.m_20189_() - centroZ;

        // Picks the horizontal axis on which the player is furthest from the block's centre. For
        // example, dx = 3, dz = -1 gives EAST. When |dx| equals |dz|, the Z axis wins, and the
        // result is never null.
        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0 ? Direction.EAST : Direction.WEST;
        } else {
            return dz > 0 ? Direction.SOUTH : Direction.NORTH;
        }
    }

    /**
     * Brings any angle into the range -180 to 180 by whole turns. For example, 450 becomes 90 and
     * -270 becomes 90.
     */
    private static float normalizarYaw(float yaw) {
        while (yaw > 180) yaw -= 360;
        while (yaw < -180) yaw += 360;
        return yaw;
    }

    //Verifica que la zona para la entidad esté libre (hitbox completa), sin fluidos, y con suelo debajo.
    private static boolean esPosicionValidaParaEntidad(ServerLevel level, BlockPos pos) {
        if (!esEspacioLibre(level, pos)) return false;
        if (!esEspacioLibre(level, pos.m_7494_())) return false;
        if (!tieneSueloSolido(level, pos.m_7495_())) return false;

        if (!level.m_6425_(pos).m_76178_()) return false;
        if (!level.m_6425_(pos.m_7494_()).m_76178_()) return false;

        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5;
        AABB caja = crearCajaEntidad(x, y, z);
        return level.m_45772_(caja);
    }

    private static AABB crearCajaEntidad(double x, double y, double z) {
        double mitad = ANCHO_ENTIDAD / 2.0;
        // Centred on the spot's bottom centre. At x = 10.5 the box runs from 10.2 to 10.8, and
        // vertically from y to y + 1.95.
        return new AABB(x - mitad, y, z - mitad, x + mitad, y + ALTO_ENTIDAD, z + mitad);
    }

    private static boolean esEspacioLibre(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!state.m_60819_().m_76178_()) return false;
        // Free means no fluid and a shape that passes m_83281_. esBloqueEnteroSolido requires the
        // opposite result on the same shape, so no block can count as both free and solid.
        return state.m_60812_(level, pos).m_83281_();
    }

    private static boolean tieneSueloSolido(ServerLevel level, BlockPos posSuelo) {
        BlockState state = level.m_8055_(posSuelo);
        // A floor must not be m_60795_, must hold no fluid, and must pass m_60783_ for its upward
        // face. A block without a qualifying top face does not count.
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;
        //La cara superior debe ser firme:
        return state.m_60783_(level, posSuelo, Direction.UP);
    }

    private static boolean esParedOArbolAltoDeBloquesEnteros(ServerLevel level, BlockPos pos) {
        if (!esBloqueEnteroSolido(level, pos)) return false;
        int altura = 1;
        // Counts the block and at most the two above it, stopping at the first gap. A solid block
        // at y = 64 with another at 65 and a gap at 66 gives altura 2 and fails.
        for (int i = 1; i < 3; i++) {
            BlockPos arriba = pos.m_6630_(i);
            if (esBloqueEnteroSolido(level, arriba)) {
                altura++;
            } else{
                break;
            }
        }
        return altura >= 3;
    }

    private static boolean esColumnaAltaDeBloquesEnteros(ServerLevel level, BlockPos pos) {
        return esParedOArbolAltoDeBloquesEnteros(level, pos);
    }

    /**
     * Every one of the six faces must pass m_60783_, on top of the fluid, m_60815_ and shape
     * checks, so blocks with a partial face never serve as a hider or wall.
     */
    private static boolean esBloqueEnteroSolido(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;
        if (!state.m_60815_()) return false;
        if (state.m_60812_(level, pos).m_83281_()) return false;
        if (!state.m_60783_(level, pos, Direction.UP)) return false;
        if (!state.m_60783_(level, pos, Direction.DOWN)) return false;
        if (!state.m_60783_(level, pos, Direction.NORTH)) return false;
        if (!state.m_60783_(level, pos, Direction.SOUTH)) return false;
        if (!state.m_60783_(level, pos, Direction.EAST)) return false;
        if (!state.m_60783_(level, pos, Direction.WEST)) return false;
        return true;
    }

    private static boolean hayBloqueEntreJugadorYSpawn(ServerLevel level, Entity player, Vec3 centroSpawn) {
        Vec3 inicio = player.m_146892_();
        Vec3 fin = centroSpawn;
        // Casts from the player's eye to the entity's chest-height centre, ignoring fluids. It
        // returns true only when a block is hit first, so a clear line means the spot is visible.
        ClipContext contexto = new ClipContext(inicio, fin, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        HitResult resultado = level.m_45547_(contexto);
        return resultado.m_6662_() == HitResult.Type.BLOCK;
    }

    private static void desaparecerConHumo(ServerLevel level, Entity stalker) {
        double x = stalker.m_20185_();
        double y = stalker.m_20186_();
        double z = stalker.m_20189_();

        //Sonido si existe:
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear"));
        if (sound != null) {
            level.m_6263_(null, x, y, z, sound, SoundSource.HOSTILE, 1.2f, 1.0f);
        }

        //Partículas de humo
        level.m_8767_(ParticleTypes.f_123762_, x, y + 0.8, z, 35, 0.35, 0.55, 0.35, 0.02);
        level.m_8767_(ParticleTypes.f_123755_, x, y + 0.9, z, 12, 0.25, 0.45, 0.25, 0.01);

        // Called last, after the coordinates for sound and particles have been read from the
        // stalker.
        stalker.m_146870_();
    }

    //Aparición natural
    private static boolean hayStalkerWallCerca(ServerLevel level, Entity player, double radio) {
        AABB area = player.m_20191_().m_82400_(radio);
        // The substring test also matches "stalker_wall2" entities, so one of those nearby blocks
        // a natural spawn even though onPlayerTick never removes them.
        List<Entity> existentes = level.m_6443_(Entity.class, area, e ->
                e.m_20078_() != null && e.m_20078_().contains("stalker_wall"));
        return !existentes.isEmpty();
    }

    private static void intentarSpawnNatural(ServerLevel level, Entity player) {
        //Control por tiempo de juego, no por este contador de tick de evento:
        long gameTime = level.m_46467_();
        // Tied to the level's game time, so every player rolls on the same tick. With several
        // players online, each gets an independent 3% roll.
        if (gameTime % INTERVALO_INTENTO_SPAWN_NATURAL != 0) return;

        if (level.f_46441_.m_188500_() >= PROBABILIDAD_SPAWN_NATURAL) return;
        if (hayStalkerWallCerca(level, player, RADIO_EVITAR_DUPLICADOS)) return;
        buscarBloqueEnteroOcultadorYSpawnear(level, player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The cast to ServerLevel just below depends on this return, which skips the side where
        // m_5776_ is true.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        Entity player = event.player;
        ServerLevel level = (ServerLevel) player.m_9236_();

        intentarSpawnNatural(level, player);

        AABB areaBusqueda = player.m_20191_().m_82400_(32.0);
        // Stalkers are gathered within 32 blocks of this player, while vanishing by distance needs
        // 6 blocks.
        List<Entity> stalkersWall = level.m_6443_(Entity.class, areaBusqueda, entity ->
                entity.m_20078_() != null && entity.m_20078_().contains("stalker_wall") && !entity.m_20078_().contains("stalker_wall2"));

        for (Entity stalker : stalkersWall) {
            if (!stalker.m_6084_()) continue;

            //Contador por-entidad usando persistentData:
            int ticksExistidos = stalker.getPersistentData().m_128451_("ticksExistidos") + 1;
            stalker.getPersistentData().m_128405_("ticksExistidos", ticksExistidos);
            double distanciaAlJugador = stalker.m_20270_(player);

            // Whichever limit is hit first triggers the same smoke removal.
            if (distanciaAlJugador <= DISTANCIA_DESAPARECER || ticksExistidos >= TIEMPO_DESAPARECER_TICKS) {
                desaparecerConHumo(level, stalker);
            }
        }
    }

}
