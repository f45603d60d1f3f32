// Mesh warp vertex shader. The vertices are the corners of a ROWS x ROWS grid over the image,
// given as texture coordinates. The (ROWS - 1)^2 inner corners, row by row, move from p1 to p2
// (clip space); the image edges stay put.
#define ROWS PLEASE_REPLACE_ROWCOUNT

attribute vec2 a_texCoord;
uniform vec2 p1[(ROWS - 1) * (ROWS - 1)];
uniform vec2 p2[(ROWS - 1) * (ROWS - 1)];
varying vec2 v_texCoord;

void main() {
    vec2 cell = floor(a_texCoord * float(ROWS) + 0.5);
    vec2 position = cell / float(ROWS) * 2.0 - 1.0;
    if (cell.x > 0.0 && cell.x < float(ROWS) && cell.y > 0.0 && cell.y < float(ROWS)) {
        int index = int(cell.y - 1.0) * (ROWS - 1) + int(cell.x - 1.0);
        position += p2[index] - p1[index];
    }
    v_texCoord = a_texCoord;
    gl_Position = vec4(position, 0.0, 1.0);
}
