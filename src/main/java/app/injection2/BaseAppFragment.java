package app.injection2;

import db.d;

import hb.c_2;

/**
 * Here d and c_2 are the imported types db.d and hb.c_2.
 */
public abstract class BaseAppFragment implements d, c_2.c_3, kb.a_2 {
}
