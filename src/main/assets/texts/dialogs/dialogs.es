** Español
VILLAIN_INTRO=¡Tu ciudad está al alcance de mi cañón!
VILLAIN_INTRO=¡Despídete de tu ciudad!
PLAYER_INTRO=¡Nuestros escudos te detendrán!
PLAYER_INTRO=¡No mientras yo vigile!
VILLAIN_WINNING=¡Ja! ¡Impacto directo!
VILLAIN_WINNING=¡Tus escudos son demasiado lentos!
PLAYER_WINNING=¡Atrapado!
PLAYER_WINNING=¿Eso es todo lo que tienes?
VILLAIN_LOOSING=¡No! ¡Refuerzos no!
VILLAIN_LOOSING=¡Mi cañón! ¡Volveré!
